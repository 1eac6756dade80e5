package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds DeleteUserNumber on the same IUserNumbersRepository type that the other user-number use
 * cases here depend on.
 */
internal object UseCaseModuleKt_useCaseModule_1_62 : Lambda<DeleteUserNumber>(2), Function2<Scope, a_2, DeleteUserNumber> {
    /**
     * Parameters given at resolution are ignored.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: a_2): DeleteUserNumber {
        return DeleteUserNumber(
            singleInstanceFactory.b<IUserNumbersRepository>(
                null,
                IUserNumbersRepository::class,
                null
            )
        )
    }
}
