/*
 * Reports a completed store purchase to the server, then refreshes the cached user identity.
 * execute classifies the product id as subscription or product and sends a PurchaseRequest with
 * the token and that type. It then fetches identity from the API and stores it in the cache. The
 * refresh runs only after sendPurchase returns, so an exception from the send skips it.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.request.PurchaseRequest
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.repository.service.IPurchaseRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import timber.log.Timber

class SendPurchase(
    private val repository: IPurchaseRepository,
    private val identityRepository: IUserRepository) {

    // Product id -> purchase type reported to the server; unknown ids count as subscriptions
    private val typeMap = mapOf(
        "2001" to PURCHASE_TYPE_SUBSCRIPTION,
        "2001" to PURCHASE_TYPE_SUBSCRIPTION,
        "2007" to PURCHASE_TYPE_SUBSCRIPTION,
        "2009" to PURCHASE_TYPE_SUBSCRIPTION,
        "2006" to PURCHASE_TYPE_PRODUCT,
        "2005" to PURCHASE_TYPE_PRODUCT,
        "2004" to PURCHASE_TYPE_PRODUCT,
        "2003" to PURCHASE_TYPE_PRODUCT,
        "21021" to PURCHASE_TYPE_PRODUCT,
        "21031" to PURCHASE_TYPE_PRODUCT,
        "21041" to PURCHASE_TYPE_PRODUCT,
        "21051" to PURCHASE_TYPE_PRODUCT,
        "21022" to PURCHASE_TYPE_PRODUCT,
        "21032" to PURCHASE_TYPE_PRODUCT,
        "21042" to PURCHASE_TYPE_PRODUCT,
        "21052" to PURCHASE_TYPE_PRODUCT,
    )

    suspend fun execute(productId: String, purchaseToken: String) {
        // For example "21031" maps to "product", while "2008", absent from the map, becomes
        // "subscription".
        val type = typeMap[productId] ?: PURCHASE_TYPE_SUBSCRIPTION
        Timber.d("[Payments] send purchase id:$productId, type:$type")
        repository.sendPurchase(PurchaseRequest(productId, purchaseToken, type))
        // Identity is fetched again after the purchase, so the cache holds whatever the server
        // reports once the purchase has been sent.
        val identityResponse: IdentityResponse = identityRepository.getIdentityFromApi()
        identityRepository.saveIdentityToCache(identityResponse)
    }

    companion object {
        const val PURCHASE_TYPE_SUBSCRIPTION = "subscription"
        const val PURCHASE_TYPE_PRODUCT = "product"
    }
}
