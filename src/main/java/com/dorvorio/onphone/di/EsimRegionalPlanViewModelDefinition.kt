/*
 * Koin calls this factory to build EsimRegionalPlanViewModel from the eSIM repository and
 * analytics tracker in the current scope, ignoring any parameters passed at injection.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimRegionalPlanViewModelDefinition : Lambda<EsimRegionalPlanViewModel>(2), Function2<Scope, ParametersHolder, EsimRegionalPlanViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimRegionalPlanViewModel {
        return EsimRegionalPlanViewModel(
            scope.get<EsimRepository>(),
            scope.get<AnalyticTracker>(),
        )
    }
    /**
     * It holds no state, so this single shared object serves every request for the view model.
     */
    companion object { val instance = EsimRegionalPlanViewModelDefinition() }
}
