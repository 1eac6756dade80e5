/*
 * Applies the same filter as the paywall collector, here for the top-up balance dialog: updates
 * with a null result, a non-OK response code or no purchases are dropped.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class PurchaseUpdatesCollector(private val dialog: TopUpBalanceDialog) :
    FlowCollector<Pair<BillingResult?, List<Purchase>>> {
    override suspend fun emit(value: Pair<BillingResult?, List<Purchase>>) {
        val billingResult = value.first
        val purchases = value.second
        if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
            // The handling runs in the dialog's lifecycle scope, so it is cancelled if the dialog
            // is destroyed, and emit returns without waiting for it.
            dialog.lifecycleScope.launch {
                dialog.collectUpdatePurchases(purchases)
            }
        }
    }
}
