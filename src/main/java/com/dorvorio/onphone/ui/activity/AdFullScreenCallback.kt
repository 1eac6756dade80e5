/*
 * Forwards full-screen ad events to MainActivity, tagged with the ad type given at construction:
 * showing and dismissing both refresh the check-in fragments, and a failure to show is logged and
 * reported with its message.
 */
package com.dorvorio.onphone.ui.activity

import com.dorvorio.onphone.domain.model.AdMobType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import timber.log.Timber

class AdFullScreenCallback(
    private val activity: MainActivity,
    private val type: AdMobType,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        activity.refreshCheckInFragments(type)
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        Timber.e(e.message)
        activity.notifyCheckInAdError(type, e.message)
    }

    override fun onAdShowedFullScreenContent() {
        activity.refreshCheckInFragments(type)
    }
}
