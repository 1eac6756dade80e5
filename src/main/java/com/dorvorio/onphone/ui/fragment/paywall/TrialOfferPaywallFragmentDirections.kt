/*
 * Builds the navigation to the trial offer dialog paywall. The public factory returns the private
 * directions class, whose bundle carries authInfo and the onboarding flag.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo

class TrialOfferPaywallFragmentDirections private constructor() {

    /** The trial offer's dialog paywall; no graph holds this action, so the safe navigation drops it. */
    private data class ActionTrialOfferPaywallFragmentToTrialOfferDialogPaywallFragment(
        val authInfo: AuthInfo?,
        val isOnboarding: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_trialOfferPaywallFragment_to_trialOfferDialogPaywallFragment
        /**
         * A new bundle is built on each read. A null authInfo is still put under its key, so the
         * receiver finds the key present with a null value.
         */
        override val arguments get() = bundleOf("authInfo" to authInfo, "isOnboarding" to isOnboarding)
    }

    companion object {
        fun actionTrialOfferPaywallFragmentToTrialOfferDialogPaywallFragment(
            authInfo: AuthInfo?,
            isOnboarding: Boolean,
        ): NavDirections = ActionTrialOfferPaywallFragmentToTrialOfferDialogPaywallFragment(authInfo, isOnboarding)
    }
}
