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
 * Stateless object, so each invoke builds a fresh AuthSelectNumberPaywallSingleViewModel.
 */
internal object AuthSelectNumberPaywallSingleViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Callers must pass five parameters in this order: number, localizedNumber, numberType,
     * regulationParams, virtual. virtual is read from index 4 and regulationParams from index 3,
     * so putting them in the order the arguments are written here makes construction throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = AuthSelectNumberPaywallSingleViewModel(
        number = params.elementAt(0, String::class),
        localizedNumber = params.elementAt(1, String::class),
        numberType = params.elementAt(2, NumberType::class),
        virtual = params.elementAt(4, String::class),
        regulationParams = params.elementAt(3, RegulationParams::class),
        getPrices = scope.b(null, GetPrices::class, null),
        buyNumber = scope.b(null, BuyNumber::class, null),
        getSubscriptionalNumber = scope.b(null, GetSubscriptionalNumber::class, null),
        sendPurchase = scope.b(null, SendPurchase::class, null),
        analyticTracker = scope.b(null, AnalyticTracker::class, null),
        getIdentity = scope.b(null, GetIdentity::class, null),
        appRepository = scope.b(null, AppRepository::class, null),
    )
}
