/*
 * Toggles a banner AdView's visibility from its load callbacks, logging load failures and hiding
 * the view when a load fails.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class BannerAdListener(
    private val adView: AdView,
    private val fragment: MessagesFragment
) : AdListener() {

    override fun onAdFailedToLoad(e: LoadAdError) {
        Timber.e(e.message)
        adView.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // A loaded ad stays hidden while the fragment's adVisible flag is false, and this listener
        // does not show it again later.
        if (fragment.adVisible) {
            adView.visibility = View.VISIBLE
        }
    }
}
