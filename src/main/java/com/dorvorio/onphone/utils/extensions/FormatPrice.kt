package com.dorvorio.onphone.utils.extensions

import com.android.billingclient.api.ProductDetails

/**
 * The store's formatted price of a product: a one-time product's price, or a subscription's first
 * pricing phase when [isOnboardingPrice] (the introductory offer) and its last (the regular price) otherwise.
 */
fun ProductDetails.formatPrice(isOnboardingPrice: Boolean): String? {
    oneTimePurchaseOfferDetails?.let { return it.formattedPrice }
    val phases = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList ?: return null
    val phase = if (isOnboardingPrice) phases.firstOrNull() else phases.lastOrNull()
    return phase?.formattedPrice
}
