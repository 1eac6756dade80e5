/*
 * Shows or hides the recents banner ad view from load results.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class RecentsAdListener(private val fragment: RecentsFragment) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Timber.e(error.message)

        // A failed load is logged and the view removed from layout.
        fragment.binding?.adView?.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        val adsEnabled = fragment.adsEnabled

        // A loaded ad appears only if adsEnabled is set; otherwise visibility is left as it was.
        if (adsEnabled) fragment.binding?.adView?.visibility = View.VISIBLE
    }
}
