/*
 * Sends an address-creation request to the regulations repository and returns only the id from its
 * response.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest

class CreateAddress(private val repo: RegulationsRepository) {
    suspend operator fun invoke(request: CreateAddressRequest): String {
        val response = repo.createAddress(request)
        return response.id
    }
}
