/*
 * Reads each emitted value as a pair of a billing result and a purchase list. Only when the result
 * code is OK and the list is non-empty does it start collectUpdatePurchasesCoroutine in the
 * paywall's lifecycleScope.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Hands successful, non-empty purchase updates to the paywall.
 */
class PurchaseUpdatesCollector<T>(
    val paywall: AuthSelectNumberPaywall
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Pair<*, *>).let {
            val billingResult = it.first as BillingResult?
            @Suppress("UNCHECKED_CAST")
            val purchases = it.second as List<Purchase>

            if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    // Launching a separate coroutine lets emit return without waiting for the
                    // purchases to be processed.
                    paywall.lifecycleScope.launch {
                        paywall.collectUpdatePurchasesCoroutine(purchases)
                    }
                }
            }
        }
    }
}
