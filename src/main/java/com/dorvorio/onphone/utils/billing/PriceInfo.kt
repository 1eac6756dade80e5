package com.dorvorio.onphone.utils.billing

/** A product's one-time price as the store formats it, with its amount and currency. */
data class PriceInfo(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
)
