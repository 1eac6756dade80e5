/*
 * Handles the billing client's consume callback by passing the BillingResult to the repository's
 * logAcknowledgeResult; the purchase token is not used.
 */
package com.dorvorio.onphone.data.repository

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

class PurchaseUpdateListener(private val billingRepository: BillingRepository) : ConsumeResponseListener {

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        billingRepository.logAcknowledgeResult(result)
    }
}
