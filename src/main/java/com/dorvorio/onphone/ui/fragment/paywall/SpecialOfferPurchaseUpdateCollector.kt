package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SpecialOfferPurchaseUpdateCollector(
    private val fragment: SpecialOfferPaywallFragment
) : FlowCollector<Pair<BillingResult?, List<Purchase>>> {

    override suspend fun emit(value: Pair<BillingResult?, List<Purchase>>) {
        val billingResult = value.first
        val purchases = value.second

        // Only an OK response code with at least one purchase goes on; the work runs in its own
        // lifecycle-scoped coroutine.
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
            fragment.lifecycleScope.launch {
                fragment.collectUpdatePurchases(purchases)
            }
        }
    }
}
