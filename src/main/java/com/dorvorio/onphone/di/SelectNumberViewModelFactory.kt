package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import org.koin.core.definition.Definition

/**
 * Parameters destructure by position: the country code first, then the set of its number types. Both types
 * must match what the caller passes.
 */
val selectNumberViewModelFactory: Definition<SelectNumberViewModel> = { (countryCode: String, countryNumberTypes: Set<CountryNumberType>) ->
    SelectNumberViewModel(
        countryCode = countryCode,
        countryNumberTypes = countryNumberTypes,
        getNumbersUseCase = get(),
        analyticTracker = get(),
        appRepository = get(),
        shouldShowNotSupportSms = get(),
        devUtils = get(),
        needBundleRegulation = get(),
        phoneNumberHelper = get()
    )
}
