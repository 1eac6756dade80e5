/*
 * On click, records a no-thanks event for the paywall's place and then continues with
 * proceedWithAuth, in that order.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.view.View

class NoThanksClickListener(
    val paywall: AuthSelectNumberPaywall
) : View.OnClickListener {
    override fun onClick(v: View?) {
        paywall.subscriptionTracker.logNoThanks(paywall.paywallPlace)
        paywall.proceedWithAuth()
    }
}
