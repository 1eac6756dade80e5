/*
 * Declares an outgoing price and pricing, both looked up by from, to and provider, plus the
 * tariffs for a number id.
 */
package com.dorvorio.onphone.domain.repository.service

import com.dorvorio.onphone.domain.model.response.OutgoingPriceResponse
import com.dorvorio.onphone.domain.model.response.PricingResponse
import com.dorvorio.onphone.domain.model.response.Tariffs

interface IPriceRepository {

    suspend fun getPrice(from: String, to: String, provider: String): OutgoingPriceResponse

    suspend fun getPrices(numberId: String): List<Tariffs>

    /**
     * Unlike getPrice, this call can return null.
     */
    suspend fun getPricing(
        isoFrom: String,
        isoTo: String,
        provider: String
    ): PricingResponse?
}
