/*
 * Looks up a single promo code by its code string in the repository and returns any null result as
 * is.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.payment.PromoCodeModel
import com.dorvorio.onphone.domain.repository.payment.IPromoCodeRepository

class GetPromoCode(private val promoCodeRepository: IPromoCodeRepository) {
    suspend operator fun invoke(code: String): PromoCodeModel? {
        return promoCodeRepository.getByCode(code)
    }
}
