/*
 * Builds the single-offer paywall view model for picking a number during sign-in. Five values come
 * from the caller through the ParametersHolder, and seven collaborators are resolved by type from
 * the Koin scope. The object is a plain function of Scope and ParametersHolder, which matches the
 * shape of a Koin definition lambda, so it can be registered wherever such a definition is
 * expected.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.viewmodel.AuthSelectNumberPaywallSingleViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Named arguments are evaluated in the order written, so the five parameters are read before any
 * scope lookup. A call with fewer parameters fails at elementAt, and a wrong type at an index
 * fails with a cast error.
 */
internal object AuthSelectNumberPaywallSingleViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Callers must pass five parameters in this order: countryCode, number, numberType,
     * regulationParams, provider.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = AuthSelectNumberPaywallSingleViewModel(
        countryCode = params.elementAt(0, String::class),
        number = params.elementAt(1, String::class),
        numberType = params.elementAt(2, NumberType::class),
        regulationParams = params.elementAt(3, RegulationParams::class),
        provider = params.elementAt(4, String::class),
        getPrices = scope.get<GetPrices>(),
        buyNumber = scope.get<BuyNumber>(),
        getSubscriptionalNumberUseCase = scope.get<GetSubscriptionalNumber>(),
        sendPurchaseUseCase = scope.get<SendPurchase>(),
        analyticTracker = scope.get<AnalyticTracker>(),
        getIdentity = scope.get<GetIdentity>(),
        appRepository = scope.get<AppRepository>(),
    )
}
