/*
 * Returns only the integer price from the repository record matching the given from, to and
 * provider.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.service.IPriceRepository

class GetOutgoingPrice(private val repository: IPriceRepository) {
    suspend operator fun invoke(from: String, to: String, provider: String): Int {
        return repository.getPrice(from, to, provider).price
    }
}
