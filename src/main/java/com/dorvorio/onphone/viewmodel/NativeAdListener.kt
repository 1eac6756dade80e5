/*
 * Ad listener that, on a failed load, writes a new AdState that stops loading and carries the
 * error message, so LoadNativeAdCoroutine can start again.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.AdState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(private val model: SettingsVersionTwoViewModel) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        model.uiState.value = model.uiState.value.copy(
            adState = AdState(
                isLoading = false,
                error = error.message
            )
        )
    }
}
