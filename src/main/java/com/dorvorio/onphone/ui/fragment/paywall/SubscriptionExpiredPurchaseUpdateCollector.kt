package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SubscriptionExpiredPurchaseUpdateCollector(
    private val fragment: SubscriptionExpiredFragment
) : FlowCollector<Pair<BillingResult?, List<Purchase>>> {

    override suspend fun emit(value: Pair<BillingResult?, List<Purchase>>) {
        val billingResult = value.first
        val purchases = value.second

        // Purchases are processed only for a non-null result with an OK response code and a
        // non-empty list; emit returns without waiting.
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
            fragment.lifecycleScope.launch {
                fragment.collectUpdatePurchases(purchases)
            }
        }
    }
}
