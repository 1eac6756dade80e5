/*
 * Builds ToggleAutoRenew from an IUserNumbersRepository resolved in the Koin scope handed to
 * invoke.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.ToggleAutoRenew
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ToggleAutoRenewCreator : Lambda<ToggleAutoRenew>(2), Function2<Scope, ParametersHolder, ToggleAutoRenew> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): ToggleAutoRenew {
        // If no IUserNumbersRepository definition is visible from this scope, get throws and no
        // ToggleAutoRenew is returned.
        return ToggleAutoRenew(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
