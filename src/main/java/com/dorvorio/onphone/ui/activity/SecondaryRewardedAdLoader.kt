package com.dorvorio.onphone.ui.activity

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import timber.log.Timber

/**
 * Callback that stores the loaded rewarded ad in [MainActivity.checkInAd].
 */
class SecondaryRewardedAdLoader(private val activity: MainActivity) : RewardedAdLoadCallback() {

    /**
     * Clears the cached rewarded ad if loading fails and logs the error.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        // Reset to null so that after a failed load checkInAd holds no earlier ad.
        activity.checkInAd = null
        Timber.e(error.message)
    }

    /**
     * Stores the successfully loaded rewarded ad and attaches a logging callback.
     */
    override fun onAdLoaded(ad: RewardedAd) {
        activity.checkInAd = ad
        // The logging callback is set on each newly loaded ad because it belongs to that ad
        // object.
        ad.fullScreenContentCallback = AdFullScreenLogger()
    }
}
