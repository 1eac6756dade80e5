/*
 * Reports a failed native ad load to the recents view model by replacing its ad state with a
 * non-loading state that carries the error message.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.AdState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdFailureListener(
    private val viewModel: RecentsVersionTwoViewModel,
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            adState = AdState(isLoading = false, error = error.message),
        )
    }
}
