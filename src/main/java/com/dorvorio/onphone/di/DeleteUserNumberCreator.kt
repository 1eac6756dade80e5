/*
 * Constructs DeleteUserNumber from an IUserNumbersRepository resolved out of the Koin scope, in
 * the Function2 shape that Koin expects for a definition.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteUserNumberCreator : Lambda<DeleteUserNumber>(2), Function2<Scope, ParametersHolder, DeleteUserNumber> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): DeleteUserNumber {
        // Every call builds a new DeleteUserNumber; any reuse of instances depends on how Koin
        // registers this definition.
        return DeleteUserNumber(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
