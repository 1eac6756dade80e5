package com.dorvorio.onphone.domain.model

import com.dorvorio.onphone.ads.AdsManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The default instance is the idle state: not loading, no ad, no error, no consent asked yet.
 */
data class AdState(
    val isLoading: Boolean = false,
    val nativeAd: NativeAd? = null,
    val error: String? = null,
    val isRequested: Boolean = false,
    val consentInformation: AdsManager.ConsentInformation? = null,
    val formError: String? = null
)
