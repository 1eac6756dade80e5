/*
 * Returns the list of regulatory bundles directly from the regulations repository, with no
 * filtering or caching here.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse

class GetRegulationBundles(
    private val repo: RegulationsRepository
) {

    suspend operator fun invoke(): List<RegulatoryBundlesResponse> {
        return repo.getRegulatoryBundles()
    }
}
