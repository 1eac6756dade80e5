/*
 * Builds EsimSelectPlanViewModel from three positional call-time arguments, the Android
 * application and eight graph dependencies. Parameters are read first, then the application, then
 * the lookups in the order listed, so a bad argument fails before any dependency is touched.
 * Callers must pass the country code, the selection flag and the plan position in exactly that
 * order.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.GetEsimPlanPrices
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class EsimSelectPlanViewModelDefinition : Lambda<EsimSelectPlanViewModel>(2), Function2<Scope, ParametersHolder, EsimSelectPlanViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimSelectPlanViewModel {
        // For example, parametersOf("FR", false, 2) gives countryCode "FR", selectable false and
        // planPosition 2; swapping the first two arguments makes this String cast throw.
        val countryCode = parameters.elementAt(0, String::class) as String
        val selectable = parameters.elementAt(1, Boolean::class) as Boolean
        val planPosition = (parameters.elementAt(2, Int::class) as Number).toInt()
        return EsimSelectPlanViewModel(
            scope.androidApplication(),
            countryCode,
            selectable,
            planPosition,
            scope.get<GetEsimPlanPrices>(),
            scope.get<GetIdentity>(),
            scope.get<EsimRepository>(),
            scope.get<AnalyticTracker>(),
            scope.get<AppRepository>(),
            scope.get<AppPrefs>(),
            scope.get<IReadCredentialsRepository>(),
            scope.get<HomeTabHolder>(),
        )
    }
    companion object { val instance = EsimSelectPlanViewModelDefinition() }
}
