package com.dorvorio.onphone.data.repository

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Hands purchase updates to the billing repository's background handling.
 */
class BillingPurchaseListener(private val billingRepository: BillingRepository) : PurchasesUpdatedListener {

    /**
     * purchaseList may be null. It is passed on unchanged with billingResult, so
     * handlePurchaseUpdate must handle the null case; the repository handles it in the background.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        billingRepository.handlePurchaseUpdate(billingResult, purchaseList)
    }
}
