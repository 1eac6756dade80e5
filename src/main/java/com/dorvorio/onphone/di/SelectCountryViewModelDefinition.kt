/*
 * Builds SelectCountryViewModel with excludedRegion read as a String at position 0. It also takes
 * libphonenumber's PhoneNumberUtil and the PhoneNumberHelper, both resolved from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.SelectCountryViewModel
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectCountryViewModelDefinition : (Scope, ParametersHolder) -> SelectCountryViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectCountryViewModel {
        return SelectCountryViewModel(
            excludedRegion = parameters.elementAt(0, String::class),
            phoneNumberUtil = scope.get<PhoneNumberUtil>(),
            phoneNumberHelper = scope.get<PhoneNumberHelper>()
        )
    }
}
