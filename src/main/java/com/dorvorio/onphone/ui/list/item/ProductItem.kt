package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.utils.billing.PriceInfo

/** A coin pack of the top-up sheet: its store product, price, coins and the promo code's discounted price. */
data class ProductItem(
    val productId: String,
    val priceInfo: PriceInfo,
    val coinsCount: Int,
    val discountPriceInfo: String?,
    val place: Place,
)
