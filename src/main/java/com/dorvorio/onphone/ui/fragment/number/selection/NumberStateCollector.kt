/*
 * Renders each UI state from the view model onto the fragment's views. Glide loads the flag for
 * the state's country code into the flag image, and the region and number texts are set. The
 * numbers list is scrolled only when the state asks for it, and the fragment's binding and helper
 * are read again on each emission.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.viewmodel.SocialNetworkNumberViewModel
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector

class NumberStateCollector(private val fragment: SocialNetworkNumberFragment) :
    FlowCollector<SocialNetworkNumberViewModel.UiState> {

    override suspend fun emit(value: SocialNetworkNumberViewModel.UiState) {

        fragment.binding.apply {
            Glide.with(fragment.requireContext())
                .load(fragment.helper.getFlagResource(R.drawable.placeholder_flag_pass, value.countryCode))
                .into(flagImage)
            regionText.text = getCountryName(value.countryCode)
            numberText.text = value.phoneNumber
            // Position 0 or below leaves the scroll position as it is; for example, 3 scrolls item 3
            // into view.
            if (value.scrollToPosition > 0)
                numbersList.scrollToPosition(value.scrollToPosition)
        }

    }
}
