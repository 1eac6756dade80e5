/*
 * A promo code as the domain sees it: its discount, type, eligible products, when it was applied
 * and an optional expiry time.
 */
package com.dorvorio.onphone.domain.model.payment

import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

data class PromoCodeModel(
    val code: String,
    val discount: Int,
    val type: PromoCodeType,
    val availableProducts: ImmutableList<String>,
    val appliedAt: LocalDateTime,
    val expiresAt: LocalDateTime?
)
