package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.repository.service.IPriceRepository

/**
 * Use case for getting prices for a given phone number.
 */

class GetPrices (
    private val repository: IPriceRepository
) {
    /**
     * Unlike most use cases here, this one is called through execute rather than invoke; numberId
     * is passed through unchanged.
     */
    suspend fun execute(numberId: String): List<Tariffs> {
        return repository.getPrices(numberId)
    }
}
