/*
 * Fetches the full list of addresses from the regulations repository in one suspend call.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.response.AddressResponse

class GetAddresses(private val repo: RegulationsRepository) {

    suspend operator fun invoke(): List<AddressResponse> = repo.getAddresses()
}
