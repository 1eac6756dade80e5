/*
 * Koin uses this factory for HomeViewModel: it ignores call-time parameters and fills the
 * constructor with the identity flow, preferences, app repository, tab holder and identity updater
 * taken from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.HomeViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HomeViewModelDefinition : Lambda<HomeViewModel>(2), Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // Each get resolves by type; an undeclared type throws here, and then no view model is
        // created.
        return HomeViewModel(
            scope.get<IdentityFlow>(),
            scope.get<AppPrefs>(),
            scope.get<AppRepository>(),
            scope.get<HomeTabHolder>(),
            scope.get<UpdateIdentity>(),
        )
    }
    companion object { val instance = HomeViewModelDefinition() }
}
