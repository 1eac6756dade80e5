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
import com.google.mlkit.vision.barcode.internal.f

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs three call-time parameters plus the lookups below.
 */
internal class EsimSelectPlanViewModelDefinition : Lambda<EsimSelectPlanViewModel>(2), Function2<Scope, ParametersHolder, EsimSelectPlanViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimSelectPlanViewModel {
        // Call-time parameters are read by position: 0 is the country code String, 1 the
        // selectable flag, 2 the plan position Int. Callers must pass them in exactly that order.
        // A null or mistyped value at any index makes its cast throw, and no lookup has run yet at
        // that point.
        val countryCode = parameters.elementAt(0, String::class) as String
        val selectable = parameters.elementAt(1, Boolean::class) as Boolean
        val planPosition = (parameters.elementAt(2, Int::class) as Number).toInt()
        return EsimSelectPlanViewModel(
            f.d(scope),
            countryCode,
            selectable,
            planPosition,
            scope.b(null, GetEsimPlanPrices::class, null) as GetEsimPlanPrices,
            scope.b(null, GetIdentity::class, null) as GetIdentity,
            scope.b(null, EsimRepository::class, null) as EsimRepository,
            scope.b(null, AnalyticTracker::class, null) as AnalyticTracker,
            scope.b(null, AppRepository::class, null) as AppRepository,
            scope.b(null, AppPrefs::class, null) as AppPrefs,
            scope.b(null, IReadCredentialsRepository::class, null) as IReadCredentialsRepository,
            scope.b(null, HomeTabHolder::class, null) as HomeTabHolder,
        )
    }
    companion object { val instance = EsimSelectPlanViewModelDefinition() }
}
