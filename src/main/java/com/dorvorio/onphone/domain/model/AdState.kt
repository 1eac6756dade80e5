package com.dorvorio.onphone.domain.model

import com.google.android.gms.ads.nativead.NativeAd

/**
 * The default instance is the idle state: not loading, no ad, no error.
 */
data class AdState(
    val isLoading: Boolean = false,
    val nativeAd: NativeAd? = null,
    val error: String? = null
)
