package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import org.koin.core.definition.Definition

/**
 * Parameters destructure by position: country ISO first, then the set of country codes. Both types
 * must match what the caller passes.
 */
val selectNumberViewModelFactory: Definition<SelectNumberViewModel> = { (countryIso: String, countryCodes: Set<String>) ->
    SelectNumberViewModel(
        countryIso = countryIso,
        countryCodes = countryCodes,
        getNumbers = get(),
        tracker = get(),
        repo = get(),
        shouldShowNotSupportSmsForCountry = get(),
        devUtils = get(),
        isNeedBundleRegulation = get(),
        phoneNumberHelper = get()
    )
}
