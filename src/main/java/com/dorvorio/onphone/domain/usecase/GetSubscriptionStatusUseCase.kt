package com.dorvorio.onphone.domain.usecase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import unnamed.PurchaseUseCase
import unnamed.PurchasesResult

/** The user's subscription as the store holds it. */
class GetSubscriptionStatusUseCase(private val purchaseUseCase: PurchaseUseCase) {

    /** [subscriptionId] is the product of a bought subscription the user owns, null when there is none. */
    data class Status(val subscriptionId: String?)

    suspend fun execute(): Status {
        val owned = (purchaseUseCase.queryPurchases(BillingClient.ProductType.SUBS) as? PurchasesResult.Success)?.data.orEmpty()
        return Status(owned.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.products?.firstOrNull())
    }
}
