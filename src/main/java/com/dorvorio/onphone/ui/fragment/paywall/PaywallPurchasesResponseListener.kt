/*
 * Receives the result of a Play Billing purchases query and either hands a matching purchase to
 * the fragment's restore handler or shows the cancelled message. billingResult is not read, so an
 * error result that comes with an empty list also ends in the cancelled message. type picks the
 * fragment class to cast to: 0 is DiscountFragment, 1 is OnPhoneProPaywallFragment, and anything
 * else is SubscriptionExpiredFragment.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.showMessage
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.launch

class PaywallPurchasesResponseListener(
    val fragment: BaseFragment, val type: Int
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult, purchases: List<Purchase>
    ) {
        // A purchase is restorable when its first product id is "2002"
        when (type) {
            0 -> {
                // find returns the first match in list order. For example, with purchases A with
                // products ["1001"] and B with products ["2002", "x"], B is chosen. A purchase
                // with no products has a null first id and never matches.
                val purchase =
                    purchases.find { purchase -> purchase.products.firstOrNull() == "2002" }
                // The restore handler runs in a coroutine on the lifecycle scope, while the
                // message is shown directly on the thread that delivers this callback.
                purchase?.let {
                    fragment.lifecycleScope.launch {
                        (fragment as DiscountFragment).handleRestoreProductDetails(it)
                    }
                }
                    ?: (fragment as DiscountFragment).showMessage(fragment.getString(R.string.cancelled))
            }

            1 -> {
                val purchase =
                    purchases.find { purchase -> purchase.products.firstOrNull() == "2002" }
                purchase?.let {
                    fragment.lifecycleScope.launch {
                        (fragment as OnPhoneProPaywallFragment).handleRestoreProductDetails(it)
                    }
                }
                    ?: (fragment as OnPhoneProPaywallFragment).showMessage(fragment.getString(R.string.cancelled))
            }

            else -> {
                val purchase =
                    purchases.find { purchase -> purchase.products.firstOrNull() == "2002" }
                purchase?.let {
                    fragment.lifecycleScope.launch {
                        (fragment as SubscriptionExpiredFragment).handleRestoreProductDetails(it)
                    }
                }
                    ?: (fragment as SubscriptionExpiredFragment).showMessage(fragment.getString(R.string.cancelled))
            }
        }
    }
}
