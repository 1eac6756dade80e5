/*
 * Keeps CheckInInterstitialManager's shared state current: observeAdsAvailability turns billing
 * purchases, an override flow and a refresh trigger into canShowAds, the two mark functions record
 * a load's outcome in isLoading, loadedAd and loadedAt, and continueOnce clears isShowing and
 * resumes the caller.
 */
package com.dorvorio.onphone.ads

import ads_mobile_sdk.mo1
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.withResumed
import com.dorvorio.onphone.data.repository.BillingRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal suspend fun CheckInInterstitialManager.observeAdsAvailability() {
    // A failing or not yet emitting override flow counts as "no override"
    val premiumOverride = adAvailabilityProvider.observe()
        .map { it as? Boolean }
        .catch { emit(null) }
        .onStart { emit(null) }

    // A non-null override wins, else any purchase whose e() is true hides ads; the trigger's value
    // is unused and only forces recomputation, though combine emits nothing until all three flows
    // have emitted once.
    combine(
        (billingRepository as BillingRepository).purchases,
        premiumOverride,
        adsPreferences.refreshTrigger
    ) { subscriptionStatuses, adsAvailable, isAdsDisabled ->
        adsAvailable ?: subscriptionStatuses.any { it.e() }
    }.collect { isProActive ->
        canShowAds = !isProActive
    }
}

internal fun CheckInInterstitialManager.markInterstitialLoadFailed() {
    isLoading = false
}

internal fun CheckInInterstitialManager.markInterstitialLoaded(ad: mo1) {
    isLoading = false
    loadedAd = ad
    // Monotonic time, so an ad's age ignores wall-clock changes.
    loadedAt = SystemClock.elapsedRealtime()
}

// Runs the continuation at most once, as soon as the activity is resumed
internal suspend fun CheckInInterstitialManager.continueOnce(
    activity: ComponentActivity,
    continued: Ref.BooleanRef,
    onContinue: () -> Unit
) {
    activity.lifecycle.withResumed {
        isShowing = false
        if (!continued.element) {
            continued.element = true
            onContinue()
        }
    }
}
