package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class OnPhoneProPurchaseUpdateCollector(
    private val fragment: OnPhoneProPaywallFragment
) : FlowCollector<Pair<BillingResult?, List<Purchase>>> {

    override suspend fun emit(value: Pair<BillingResult?, List<Purchase>>) {
        val billingResult = value.first
        val purchases = value.second

        // A null result, any other response code or an empty list is dropped. Handling is launched
        // separately, so emit does not wait for it.
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
            fragment.lifecycleScope.launch {
                fragment.onPurchasesUpdated(purchases)
            }
        }
    }
}
