/*
 * Builds a SettingsViewModel from the identity flow and analytics tracker resolved in the scope;
 * parameters are ignored.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.viewmodel.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SettingsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The identityFlow argument takes IdentityFlow, so this factory needs no GetIdentity or
        // UpdateIdentity binding.
        return SettingsViewModel(
            identityFlow = scope.get<IdentityFlow>(),
            analyticTracker = scope.get<AnalyticTracker>()
        )
    }
}
