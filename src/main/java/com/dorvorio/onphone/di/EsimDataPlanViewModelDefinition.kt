/*
 * Constructs EsimDataPlanViewModel from five dependencies looked up in the resolving Koin scope
 * and reads no call-time parameters. Each get fails if the graph has no definition for that type,
 * so all five must be declared in the loaded modules.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimDataPlanViewModelDefinition : Lambda<EsimDataPlanViewModel>(2), Function2<Scope, ParametersHolder, EsimDataPlanViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimDataPlanViewModel {
        // Lookups run top to bottom, so a missing earlier type fails before the later ones are
        // tried.
        return EsimDataPlanViewModel(
            scope.get<IdentityFlow>(),
            scope.get<HomeTabHolder>(),
            scope.get<IReadCredentialsRepository>(),
            scope.get<AppPrefs>(),
            scope.get<EsimRepository>(),
        )
    }
    companion object { val instance = EsimDataPlanViewModelDefinition() }
}
