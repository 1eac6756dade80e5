/*
 * Starts one native ad load for the settings view model and tracks it in uiState.adState: loading
 * first, then the ad on success, or the error message through NativeAdListener on failure.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import com.dorvorio.onphone.domain.model.AdState
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions

internal fun LoadNativeAdCoroutine(
    model: SettingsVersionTwoViewModel,
    application: Application,
    adUnitId: String
) {
    // Returns early while a load is in progress, so repeated calls do not start overlapping
    // requests.
    if (model.uiStateFlow.value.adState.isLoading) return
    model.uiState.value = model.uiState.value.copy(
        adState = AdState(isLoading = true)
    )

    val nativeAdOptions = NativeAdOptions.Builder()
        .setMediaAspectRatio(4)
        .build()

    val adLoader = AdLoader.Builder(application, adUnitId)
        .withNativeAdOptions(nativeAdOptions)
        .forNativeAd { ad ->
            model.uiState.value = model.uiState.value.copy(
                adState = AdState(
                    isLoading = false,
                    nativeAd = ad,
                    error = null
                )
            )
        }
        .withAdListener(
            NativeAdListener(model)
        )
        .build()

    adLoader.loadAd(AdRequest.Builder().build())
}
