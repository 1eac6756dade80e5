package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.domain.analytic.event.PricingSettingsClicked
import com.melbevex.sdk.internal.messaging.l

/**
 * Index 0 navigates without logging, 1 logs a pricing event and then opens international pricing,
 * and any other value opens device data and storage.
 */
class SettingsPricingClickListener(
    val fragment: SettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                l.w(fragment.findNavController(), ActionOnlyNavDirections(2131362026))
            }
            1 -> {
                fragment.analyticTracker.log(PricingSettingsClicked)
                fragment.viewModel.onInternationalPricingClick()
            }
            else -> {
                fragment.viewModel.onDeviceDataAndStorageClick()
            }
        }
    }
}
