/*
 * Filters billing purchase updates for the paywall. Only a non-null result with response code OK
 * and a non-empty purchase list is passed to collectUpdatePurchases.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class PaywallPurchaseUpdatesCollector(private val paywall: OnPhoneProAllPeriodsPaywallFragment) :
    FlowCollector<Pair<BillingResult?, List<Purchase>>> {
    override suspend fun emit(value: Pair<BillingResult?, List<Purchase>>) {
        val billingResult = value.first
        val purchases = value.second
        if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty())
            // Launching in the paywall's lifecycle scope lets emit return without waiting, and the
            // handling is cancelled with the paywall's lifecycle.
            paywall.lifecycleScope.launch {
                paywall.collectUpdatePurchases(purchases)
            }
    }
}
