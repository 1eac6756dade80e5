package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel
import org.koin.core.definition.Definition

/**
 * The five caller parameters destructure in this exact order. regulationParams is passed on as
 * permanentRegulationParams, and rateCenter is passed as its own argument.
 */
val selectPriceViewModelFactory: Definition<SelectPriceViewModel> = {
        (apiIds: List<String>, countryIso: String, numberType: NumberType, regulationParams: RegulationParams, rateCenter: String) ->
    SelectPriceViewModel(
        apiIds = apiIds,
        countryIso = countryIso,
        numberType = numberType,
        rateCenter = rateCenter,
        buyNumber = get(),
        permanentRegulationParams = regulationParams,
        getSubscriptionalNumber = get(),
        sendPurchase = get(),
        analyticTracker = get(),
        getIdentity = get(),
        repo = get()
    )
}
