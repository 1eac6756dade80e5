/*
 * Declares promo code access: flows observe the full list and the largest code, while suspend
 * calls fetch one code, refresh, and apply.
 */
package com.dorvorio.onphone.domain.repository.payment

import com.dorvorio.onphone.domain.model.payment.PromoCodeModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface IPromoCodeRepository {
    fun observePromoCodes(): Flow<ImmutableList<PromoCodeModel>>
    fun observeLargestPromoCode(): Flow<PromoCodeModel?>

    suspend fun getByCode(code: String): PromoCodeModel?
    suspend fun update()

    /**
     * Unlike getByCode, this call declares a non-null result.
     */
    suspend fun applyPromoCode(code: String): PromoCodeModel
}
