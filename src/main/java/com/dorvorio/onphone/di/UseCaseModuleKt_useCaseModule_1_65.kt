package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds UpdateUserNumberName with a single IUserNumbersRepository argument.
 */
internal object UseCaseModuleKt_useCaseModule_1_65 : Lambda<UpdateUserNumberName>(2), Function2<Scope, a_2, UpdateUserNumberName> {
    /**
     * Resolution-time parameters are dropped, so no name or number is supplied here.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: a_2): UpdateUserNumberName {
        return UpdateUserNumberName(
            singleInstanceFactory.b<IUserNumbersRepository>(
                null,
                IUserNumbersRepository::class,
                null
            )
        )
    }
}
