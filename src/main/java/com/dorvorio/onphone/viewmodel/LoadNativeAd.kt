/*
 * Starts one native ad load for the recents screen, marking the ad state as loading first so that
 * repeat calls return early while the load runs. A loaded ad replaces the state through the native
 * ad callback, and a failure is reported through AdFailureListener; both end the loading flag.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import com.dorvorio.onphone.domain.model.AdState
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

private suspend fun loadNativeAd(
    viewModel: RecentsVersionTwoViewModel,
    app: Application,
    adUnit: String,
) {
    val currentState = viewModel.uiStateFlow.value.adState
    // Skips the request while the current ad state is still loading.
    if (currentState.isLoading) return

    viewModel.uiState.value = viewModel.uiState.value.copy(
        adState = AdState(isLoading = true),
    )
    val nativeOptions = NativeAdOptions.Builder()
        .setMediaAspectRatio(4)
        .build()
    val adLoader = AdLoader.Builder(app, adUnit)
        .withNativeAdOptions(nativeOptions)
        .forNativeAd(nativeAdCallback(viewModel))
        .withAdListener(AdFailureListener(viewModel))
        .build()
    adLoader.loadAd(AdRequest.Builder().build())
}

private fun nativeAdCallback(viewModel: RecentsVersionTwoViewModel) =
    NativeAd.OnNativeAdLoadedListener { ad ->
        viewModel.uiState.value = viewModel.uiState.value.copy(adState = AdState(nativeAd = ad))
    }
