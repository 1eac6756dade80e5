/*
 * Receives billing updates as pairs of a result and a purchase list, and passes successful,
 * non-empty purchase lists to the top-up fragment for handling.
 */
package com.dorvorio.onphone.ui.fragment.esim

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PurchaseUpdatesCollector(
    private val fragment: EsimTopUpFragment
) : FlowCollector<Pair<BillingResult?, List<Purchase>>> {
    override suspend fun emit(value: Pair<BillingResult?, List<Purchase>>) {
        val (result, purchases) = value
        // A null result, any error code or an empty purchase list is ignored.
        if (result != null && result.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
            // handlePurchases runs in a separate coroutine in the fragment's lifecycle scope, so
            // emit returns at once and the work is cancelled when that lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                fragment.handlePurchases(purchases)
            }
        }
    }
}
