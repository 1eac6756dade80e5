/*
 * Wraps Google Play Billing client calls in callback helpers. The product-detail and purchase
 * queries send an OK response to onResult and any other response to result, which by default does
 * nothing. launchBillingFlow builds purchase params from one ProductDetails, so callers first
 * fetch details with getProductDetailsAsync and then pass one item to it. The remaining helpers
 * read a display price from ProductDetails and build a subscription purchase query.
 */
package com.dorvorio.onphone.utils.extensions

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

fun BillingClient.getProductDetailsAsync(
    ids: List<String>,
    productType: String,
    result: (BillingResult) -> Unit = {},
    onResult: (List<ProductDetails>) -> Unit
) {
    // Every id gets the same productType, so in-app products and subscriptions need separate
    // calls.
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().apply {
        setProductList(
            ids.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            }
        )
    }.build()

    // Failures reach only result, so with the default empty lambda a non-OK response is dropped
    // and onResult is never called.
    queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            onResult(productDetailsList)
        } else {
            result(billingResult)
        }
    }
}

fun BillingClient.getPurchasesAsync(
    productType: String,
    result: (BillingResult) -> Unit = {},
    onResult: (List<Purchase>) -> Unit
) {
    queryPurchasesAsync(productType) { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            onResult(purchases)
        } else {
            result(billingResult)
        }
    }
}

fun BillingClient.launchBillingFlow(
    activity: FragmentActivity,
    details: ProductDetails,
) {
    // The flow covers one product, and the offer token is set only when subscription offers exist,
    // so one-time products are built without it.
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .apply {
                // Subscriptions use the token of their first offer
                details.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { setOfferToken(it) }
            }
            .build()
    )
    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()

    launchBillingFlow(activity, billingFlowParams)
}

// Formatted price of the one-time offer, or of the first pricing phase of the first subscription offer.
fun ProductDetails.getOfferToken(isOneTimeOffer: Boolean): String? {
    return if (isOneTimeOffer) {
        oneTimePurchaseOfferDetails?.formattedPrice
    } else {
        // A missing offer, phase list or phase gives null rather than an exception.
        subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice
    }
}

/**
 * Builds purchase query params limited to subscription products.
 */
fun createSubsQueryParams(): QueryPurchasesParams = QueryPurchasesParams.newBuilder()
    .setProductType(BillingClient.ProductType.SUBS)
    .build()
