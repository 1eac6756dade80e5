/*
 * Finishes a Play Billing purchase through the billing repository: a purchase of type subscription
 * is acknowledged, and any other type is consumed.
 */
package com.dorvorio.onphone.viewmodel

import com.android.billingclient.api.Purchase

internal class SendPurchaseTask(
    private val type: String,
    private val viewModel: MyNumbersViewModel,
    private val purchase: Purchase
) {
    suspend fun run() {
        if (type == "subscription") {
            viewModel.billingRepository.acknowledgePurchase(purchase, false)
        } else {
            viewModel.billingRepository.consumePurchase(purchase, false)
        }
    }
}
