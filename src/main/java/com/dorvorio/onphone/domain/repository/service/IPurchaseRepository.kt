/*
 * Declares one suspend call that sends a PurchaseRequest and returns nothing.
 */
package com.dorvorio.onphone.domain.repository.service

import com.dorvorio.onphone.domain.model.request.PurchaseRequest

interface IPurchaseRepository {

    suspend fun sendPurchase(purchase: PurchaseRequest)
}
