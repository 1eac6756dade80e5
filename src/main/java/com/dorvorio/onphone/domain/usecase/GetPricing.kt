/*
 * Forwards the ISO from and to values and the provider to the price repository, and returns its
 * pricing response, which may be null, unchanged.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.PricingResponse
import com.dorvorio.onphone.domain.repository.service.IPriceRepository

class GetPricing(private val repository: IPriceRepository) {
    suspend operator fun invoke(isoFrom: String, isoTo: String, provider: String): PricingResponse? {
        return repository.getPricing(isoFrom, isoTo, provider)
    }
}
