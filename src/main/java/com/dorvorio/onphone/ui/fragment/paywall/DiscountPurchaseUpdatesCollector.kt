/*
 * Forwards successful purchase updates to DiscountFragment.handleUpdatedPurchases in a coroutine
 * on the fragment's lifecycle scope. A pair is ignored when its billing result is null, its
 * response code is not OK, or its purchase list is empty.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DiscountPurchaseUpdatesCollector(val fragment: DiscountFragment) :
    FlowCollector<Pair<BillingResult?, List<Purchase>>> {
    override suspend fun emit(value: Pair<BillingResult?, List<Purchase>>) {
        val billingResult = value.first
        val purchaseDetails = value.second
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchaseDetails.isNotEmpty() == true) {
            fragment.lifecycleScope.launch {
                fragment.handleUpdatedPurchases(purchaseDetails)
            }
        }
    }
}
