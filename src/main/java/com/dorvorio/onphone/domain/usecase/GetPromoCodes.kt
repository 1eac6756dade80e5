/*
 * Groups four promo code actions over one repository: applying a code, triggering an update, and
 * exposing flows of all codes and of the largest code.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.payment.PromoCodeModel
import com.dorvorio.onphone.domain.repository.payment.IPromoCodeRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

class GetPromoCodes(
    private val promoCodeRepository: IPromoCodeRepository,
) {
    suspend fun apply(code: String): PromoCodeModel {
        return promoCodeRepository.applyPromoCode(code)
    }

    suspend fun update() {
        promoCodeRepository.update()
    }

    /**
     * The update call is separate, and this flow does not request one itself.
     */
    operator fun invoke(): Flow<ImmutableList<PromoCodeModel>> {
        return promoCodeRepository.observePromoCodes()
    }

    fun getLargest(): Flow<PromoCodeModel?> {
        return promoCodeRepository.observeLargestPromoCode()
    }
}
