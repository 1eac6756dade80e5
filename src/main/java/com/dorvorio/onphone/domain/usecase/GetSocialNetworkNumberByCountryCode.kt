/*
 * Loads the numbers a social network offers in a given country and drops every number whose tariff
 * list is empty, so if every number lacks tariffs the result is an empty list.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.SocialNetworksRepository
import com.dorvorio.onphone.domain.model.response.NumberResponse

class GetSocialNetworkNumberByCountryCode(
    private val repository: SocialNetworksRepository
) {
    suspend operator fun invoke(socialNetworkId: String, countryCode: String): List<NumberResponse> {
        return repository.getSocialNetworkNumberByCountryCode(countryCode = countryCode, networkId = socialNetworkId)
            .filter { it.tariffs.isNotEmpty() }
    }
}
