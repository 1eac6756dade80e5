/*
 * On a click, dismisses the given dialog and then navigates from the paywall fragment's nav
 * controller, through navigateSafely, along the special-offer-paywall-to-tabs action.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.navigateSafely

internal class OnPhoneProDismissNavigateClickListener(
    private val dialog: AlertDialog,
    private val fragment: OnPhoneProPaywallFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        // The action id names the special offer paywall, not the OnPhonePro paywall that this
        // listener holds.
        fragment.findNavController().navigateSafely(R.id.action_fragment_special_offer_paywall_to_tabs)
    }
}
