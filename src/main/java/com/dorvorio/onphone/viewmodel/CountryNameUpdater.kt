/*
 * Sets the mediator's text for a country code: the hint string when the code is null, otherwise
 * the code's flag and name separated by a space.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.getCountryFlagByCode
import com.dorvorio.onphone.utils.getCountryName

class CountryNameUpdater(
    private val data: MediatorLiveData<String>,
    private val viewModel: RegulationsSharedViewModel
) : (String?) -> Unit {

    override fun invoke(countryCode: String?) {
        data.value = if (countryCode == null) viewModel.app.getString(R.string.hint_country_name) else
            "${getCountryFlagByCode(countryCode)} ${countryCode.getCountryName()}"
    }

}
