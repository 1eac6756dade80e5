/*
 * Gives Koin a factory for EsimSinglePlanViewModel that takes no parameters and wires in the eSIM
 * repository, analytics tracker and phone-number helper from the resolving scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimSinglePlanViewModelDefinition : Lambda<EsimSinglePlanViewModel>(2), Function2<Scope, ParametersHolder, EsimSinglePlanViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimSinglePlanViewModel {
        // Each call builds a new view model, and the ParametersHolder that arrives is never read,
        // so values passed by the caller have no effect here.
        return EsimSinglePlanViewModel(
            scope.get<EsimRepository>(),
            scope.get<AnalyticTracker>(),
            scope.get<PhoneNumberHelper>(),
        )
    }
    companion object { val instance = EsimSinglePlanViewModelDefinition() }
}
