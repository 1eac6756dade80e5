/*
 * Handles a settings click chosen by fixed index. It logs a matching analytics event, then either
 * navigates straight to the profile screen or calls a view-model action for expenses or recording
 * laws.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.event.ExpensesSettingsClicked
import com.dorvorio.onphone.domain.analytic.event.PhoneRecordingSettingsClicked
import com.dorvorio.onphone.domain.analytic.event.ProfileSettingsClicked
import com.dorvorio.onphone.utils.extensions.navigateSafely

class SettingsProfileClickListener(
    val fragment: SettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                fragment.analyticTracker.log(ProfileSettingsClicked)
                // Profile navigation skips the view model and its event flow and uses the
                // fragment's NavController directly.
                navigateSafely(fragment.findNavController(), ActionOnlyNavDirections(R.id.action_global_to_profileFragment))
            }
            1 -> {
                fragment.analyticTracker.log(ExpensesSettingsClicked)
                fragment.viewModel.onExpensesClick()
            }
            else -> {
                // Any index besides 0 and 1, negatives included, opens the recording-laws action.
                fragment.analyticTracker.log(PhoneRecordingSettingsClicked)
                fragment.viewModel.onPhoneRecordingLaws()
            }
        }
    }
}
