/*
 * Handles a click for the trial offer paywall, acting on one id only.
 */
package com.dorvorio.onphone.ui.dialog

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.ui.fragment.paywall.TrialOfferPaywallFragment

/** The trial offer paywall's close (25): leaves the paywall. */
class ClickListener(
    private val fragment: TrialOfferPaywallFragment,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other id leaves the click without effect.
        if (id == 25) fragment.findNavController().popBackStack()
    }
}
