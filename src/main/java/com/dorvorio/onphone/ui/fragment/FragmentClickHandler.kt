/*
 * Click listener keyed by kind for BaseFragment screens. Each branch casts the fragment to the
 * screen that kind belongs to, then calls its view model, dismisses a dialog or navigates with
 * navigateSafely. A kind above 7 falls through to the voicemail branch, and a fragment of the
 * wrong type throws ClassCastException on click.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.event.BottomBannerClicked
import com.dorvorio.onphone.domain.analytic.event.LogInButtonClicked
import com.dorvorio.onphone.domain.model.VoicemailType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.navigateSafely

class FragmentClickHandler(private val fragment: BaseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> navigateSafely((fragment as CheckInFragment).findNavController(), ActionOnlyNavDirections(R.id.action_global_paywallAllPeriods))
            1 -> (fragment as BatteryOptimizationFragment).popBackStack()
            2 -> (fragment as GoalsFragment).viewModel.onContinue()
            // This opens the same country picker as ClickDispatcher kind 6, but leaves
            // pendingCountry false.
            3 -> (fragment as PricingFragment).apply { pendingCountry = false; navigateSafely(findNavController(), PricingFragmentDirections.ActionPricingFragmentToSelectCountryFragment(null)) }
            4 -> (fragment as SelectCallNumberFragment).pendingDialog?.dismiss()
            5 -> (fragment as StartUpFragment).apply { analyticTracker.log(LogInButtonClicked); navigateSafely(findNavController(), StartUpDirections.ActionStartUpFragmentToVerificationMethodFragment(null)) }
            // Sending clears the attached file along with the text.
            6 -> (fragment as SupportDialogueFragment).viewModel.onSendClick()
            // This branch and kind 0 both open the all-periods paywall, but only this one first
            // clears purchaseFlowActive and logs the banner event.
            7 -> (fragment as TopUpBalanceFragment).apply { purchaseFlowActive = false; analyticTracker.log(BottomBannerClicked); navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.action_global_paywallAllPeriods)) }
            else -> (fragment as VoicemailFragment).viewModel.toggleVoicemailType(VoicemailType.Custom)
        }
    }
}
