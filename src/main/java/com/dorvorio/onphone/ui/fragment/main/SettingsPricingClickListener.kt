/*
 * Turns a click into one of three settings actions picked by the listener's fixed index: check-in
 * navigation, international pricing with an analytics event, or device data and storage.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.event.PricingSettingsClicked
import com.dorvorio.onphone.utils.extensions.getNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely

class SettingsPricingClickListener(
    val fragment: SettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // Check-in opens on the activity's controller, where MainActivity tells it an ad's
                // "no fill".
                navigateSafely(fragment.getNavController(), ActionOnlyNavDirections(R.id.action_settingsFragment_to_checkInFragment))
            }
            1 -> {
                // The analytics event is logged before the view model is called, so it is recorded
                // even if that call throws.
                fragment.analyticTracker.log(PricingSettingsClicked)
                fragment.viewModel.onInternationalPricingClick()
            }
            else -> {
                // Indices other than 0 and 1 land here, and no analytics event is logged.
                fragment.viewModel.onDeviceDataAndStorageClick()
            }
        }
    }
}
