package com.dorvorio.onphone.service.pushhandler

/**
 * The "payloads" JSON of a promo-code-expires-soon push.
 */
data class PromoPayload(val promoCode: String)
