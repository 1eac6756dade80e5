/*
 * Derives the showAds flag from subscriptions and ad consent, and starts a native ad load for
 * users without premium whenever the inputs change or a reload is requested.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

class PremiumStateCollector(private val model: RecentsVersionTwoViewModel) {

    fun collect() {
        val app = model.app
        val billing = model.billingRepository
        val privacy = model.privacySettingsManager
        combine(
            billing.subscriptions,
            privacy.adsAllowed,
            model.loadingEvents.onStart { emit(true) }
        ) { purchases, personalAds, loading ->
            // Keep an already loaded ad unless a reload was requested
            if (!loading && model.uiStateFlow.value.adState.nativeAd != null) return@combine
            // An empty purchase list counts as no premium.
            val premiumSubscription = purchases.any { it.e() }
            // For example, no premium with personalAds true gives showAds true; premium always
            // gives false.
            val showAds = !premiumSubscription && personalAds
            model.uiState.value = model.uiState.value.copy(showAds = showAds)
            if (!premiumSubscription) {
                val nativeAdId = app.getString(R.string.native_ad)
                // Each qualifying emission launches a new load, and earlier launches are not
                // cancelled.
                model.viewModelScope.launch(model.ioDispatcher()) {
                    loadNativeAd(model, app, nativeAdId)
                }
            }
        }.collectIn(model.viewModelScope)
    }
}
