package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.ToggleAutoRenew
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds ToggleAutoRenew, which needs only an IUserNumbersRepository.
 */
internal object UseCaseModuleKt_useCaseModule_1_61 : Lambda<ToggleAutoRenew>(2), Function2<Scope, a_2, ToggleAutoRenew> {
    /**
     * The second argument is never read, so any parameters passed at resolution are ignored.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: a_2): ToggleAutoRenew {
        return ToggleAutoRenew(
            singleInstanceFactory.b<IUserNumbersRepository>(
                null,
                IUserNumbersRepository::class,
                null
            )
        )
    }
}
