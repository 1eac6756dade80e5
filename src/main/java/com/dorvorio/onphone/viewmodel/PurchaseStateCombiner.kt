/*
 * Decides whether ads show from the purchase list and the check-in flag, and starts a native ad
 * load when needed.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch

private suspend fun PurchaseStateCombiner(
    model: SettingsVersionTwoViewModel,
    purchases: List<Purchase>,
    checkInEnabled: Boolean,
    refreshRequested: Boolean
) {
    // Runs only on an explicit refresh or when no native ad is held yet.
    if (refreshRequested || model.uiStateFlow.value.adState.nativeAd == null) {
        var containsConsumed = false
        for (i in purchases) {
            if (i.e()) containsConsumed = true
        }
        // Example: no purchase with e() true and checkInEnabled true gives showAds true; any
        // purchase with e() true hides ads.
        model.uiState.value = model.uiState.value.copy(showAds = (!containsConsumed && checkInEnabled))
        if (!containsConsumed) {
            val application = model.application
            val adUnitId = application.getString(R.string.ad_unit_id_native)
            model.viewModelScope.launch(model.dispatcher()) {
                LoadNativeAdCoroutine(model, application, adUnitId)
            }
            return
        }
    }
}
