package com.dorvorio.onphone.ui.activity

import android.view.View
import com.dorvorio.onphone.ui.fragment.paywall.TrialOfferPaywallFragment

/** The trial offer paywall's continue (14): on to the trial offer's dialog paywall. */
class ActionClickListener(
    private val fragment: TrialOfferPaywallFragment,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 14) fragment.navigateToNext()
    }
}
