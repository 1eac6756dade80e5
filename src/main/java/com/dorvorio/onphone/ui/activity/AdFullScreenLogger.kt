package com.dorvorio.onphone.ui.activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import timber.log.Timber

/**
 * Logs failures of an ad's full screen presentation.
 */
class AdFullScreenLogger : FullScreenContentCallback() {

    /**
     * Logs any error encountered while displaying the ad.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Only the show failure is overridden; other full-screen events keep the base class
        // behavior.
        Timber.e(adError.message)
    }
}
