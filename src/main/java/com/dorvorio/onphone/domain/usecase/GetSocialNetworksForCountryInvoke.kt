package com.dorvorio.onphone.domain.usecase

import unnamed.SocialNetworkFilter

// Loads the list from the repository and hands it to SocialNetworkFilter together with both codes.
internal class GetSocialNetworksForCountryInvoke(
    private val owner: GetSocialNetworksForCountry,
    private val countryCode: String,
    private val fallbackCode: String,
) {
    suspend fun invoke(): Any {
        // A failure in getNetworks propagates to the caller and the filter is never reached.
        return owner.repository.source.getNetworks().let { networks -> SocialNetworkFilter.filterForCountry(countryCode, fallbackCode, networks) }
    }
}
