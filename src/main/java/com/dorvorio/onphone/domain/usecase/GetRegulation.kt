/*
 * Fetches regulation requirements for a number type and country by passing them to the regulations
 * repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.RegulationsResponse

class GetRegulation(
    private val repo: RegulationsRepository
) {

    suspend operator fun invoke(
        numberType: NumberType,
        countryCode: String,
        endUserType: String
    ): RegulationsResponse {
        // endUserType is passed as the repository's regionCode argument, not as a separate
        // end-user field.
        return repo.getRegulations(
            type = numberType,
            isoCountry = countryCode,
            regionCode = endUserType
        )
    }
}
