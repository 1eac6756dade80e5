/*
 * Produces UpdateUserNumberName for Koin by resolving an IUserNumbersRepository from the supplied
 * scope and passing it to the constructor.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateUserNumberNameCreator : Lambda<UpdateUserNumberName>(2), Function2<Scope, ParametersHolder, UpdateUserNumberName> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): UpdateUserNumberName {
        // The ParametersHolder argument is ignored, so nothing passed as Koin parameters reaches
        // the constructor.
        return UpdateUserNumberName(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
