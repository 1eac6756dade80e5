package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel
import org.koin.core.definition.Definition

/**
 * The five caller parameters destructure in this exact order: tariffs, number, number type,
 * regulation parameters (null when none apply) and provider.
 */
val selectPriceViewModelFactory: Definition<SelectPriceViewModel> = {
        (tariffs: List<Tariffs>, number: String, numberType: NumberType, regulationParams: RegulationParams?, provider: String) ->
    SelectPriceViewModel(
        tariffs = tariffs,
        number = number,
        numberType = numberType,
        provider = provider,
        buyNumber = get(),
        regulationParams = regulationParams,
        getSubscriptionalNumber = get(),
        sendPurchase = get(),
        analyticTracker = get(),
        getIdentity = get(),
        appRepository = get()
    )
}
