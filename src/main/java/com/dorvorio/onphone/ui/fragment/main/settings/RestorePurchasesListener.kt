package com.dorvorio.onphone.ui.fragment.main.settings

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.launch

/** Sends each purchase the store restored to the server and tells the user. */
internal class RestorePurchasesListener(
    private val fragment: SettingsVersionTwoFragment
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (purchases.isEmpty()) return
        fragment.lifecycleScope.launch {
            fragment.showRestoredMessage()
            purchases.forEach { purchase -> launch { fragment.observeRestoredPurchase(purchase) } }
        }
    }
}
