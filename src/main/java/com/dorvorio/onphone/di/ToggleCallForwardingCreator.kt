/*
 * Supplies Koin with a ToggleCallForwarding whose IUserNumbersRepository dependency is fetched
 * from the scope at creation time.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.ToggleCallForwarding
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ToggleCallForwardingCreator : Lambda<ToggleCallForwarding>(2), Function2<Scope, ParametersHolder, ToggleCallForwarding> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): ToggleCallForwarding {
        // Each invoke constructs a new ToggleCallForwarding; whether the repository instance is
        // shared depends on how that repository is registered.
        return ToggleCallForwarding(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
