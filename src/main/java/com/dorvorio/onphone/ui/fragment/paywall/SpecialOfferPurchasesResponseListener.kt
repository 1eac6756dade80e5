/*
 * Handles the result of a purchases query used for restore: it either hands the matching "2001"
 * purchase to the fragment in a lifecycle-scoped coroutine or shows a no-subscription message.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.showMessage
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.launch

internal class SpecialOfferPurchasesResponseListener(
    private val fragment: SpecialOfferPaywallFragment
) : PurchasesResponseListener {

    /**
     * The response code is never read, so any result whose list holds no match ends in the
     * message.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        // First purchase whose first product is "2001"
        val restoredPurchase = purchases.firstOrNull {
            // Only the first product id of each purchase is compared, so a purchase that lists
            // "2001" in a later position is skipped.
            it.products.firstOrNull() == "2001"
        }

        if (restoredPurchase == null) {
            fragment.showMessage(fragment.getString(R.string.no_subscription_was_found))
        } else {
            fragment.lifecycleScope.launch {
                fragment.handleRestoreProductDetails(restoredPurchase)
            }
        }
    }
}
