/*
 * Forwards purchase requests to PurchaseApi for IPurchaseRepository callers.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.PurchaseApi
import com.dorvorio.onphone.domain.model.request.PurchaseRequest
import com.dorvorio.onphone.domain.repository.service.IPurchaseRepository

class PurchaseRepository(
    private val api: PurchaseApi
) : IPurchaseRepository{
    override suspend fun sendPurchase(request: PurchaseRequest) {
       // The API call's result is discarded, so callers only see a failure if it throws.
       api.sendPurchase(request)
    }
}
