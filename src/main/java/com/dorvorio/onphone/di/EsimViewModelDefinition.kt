/*
 * Resolves five collaborators from the Koin scope and hands them to EsimViewModel's constructor.
 * The support delegate is requested by its concrete EsimSupportDelegateImpl type, so a module that
 * registers it only under an interface would leave this lookup unresolved.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import com.dorvorio.onphone.viewmodel.esim.EsimViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimViewModelDefinition : Lambda<EsimViewModel>(2), Function2<Scope, ParametersHolder, EsimViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimViewModel {
        return EsimViewModel(
            scope.get<AppPrefs>(),
            scope.get<EsimRepository>(),
            scope.get<AnalyticTracker>(),
            scope.get<EsimSupportDelegateImpl>(),
            scope.get<PhoneNumberHelper>(),
        )
    }
    /**
     * It keeps no state, so it is reused for every resolution.
     */
    companion object { val instance = EsimViewModelDefinition() }
}
