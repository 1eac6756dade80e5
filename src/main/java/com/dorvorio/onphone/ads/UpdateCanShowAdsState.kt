/*
 * Refreshes the manager's ad-request state from the consent information and then runs the
 * completion callback. If requests are allowed but no adapter reports READY, it starts Mobile Ads
 * initialization first.
 */
package com.dorvorio.onphone.ads

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus

internal fun AdsManager.updateCanShowAdsState(onComplete: (() -> Unit)?) {
    isLoading.value = true
    val canRequestAds = consentInformation.canRequestAds()

    val hasReadyAdapter = try {
        MobileAds.getInitializationStatus()?.adapterStatusMap
            ?.values
            ?.any { status -> status.initializationState == AdapterStatus.State.READY } == true
    } catch (ignored: Exception) {
        false
    }

    if (!hasReadyAdapter && canRequestAds) {
        MobileAds.initialize(context.applicationContext)
    }

    canRequest.value = canRequestAds

    onComplete?.invoke()
}
