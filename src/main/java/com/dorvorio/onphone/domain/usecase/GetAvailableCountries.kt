/*
 * Fetches the countries offered by the allowed providers and keeps those that fit the current
 * number policy; a second method passes a spreadsheet page fetch straight to the countries
 * repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.model.NumberPolitic
import com.dorvorio.onphone.domain.model.response.CountryResponse
import com.dorvorio.onphone.domain.repository.service.ICountriesRepository
import okhttp3.ResponseBody

class GetAvailableCountries(
    private val repository: ICountriesRepository,
    private val numbersRepository: NumbersRepository,
    private val remoteConfigManager: RemoteConfigManager
) {
    suspend fun execute(isSocialNetworkCountries: Boolean): List<CountryResponse> {
        // This is read once per call, before filtering, so every country is checked against the
        // same list.
        val notRegulatedCountries = remoteConfigManager.getNotRegulatedCountries()

        return repository
            .getAvailableCountries(numbersRepository.getAllowedProviders())
            .filter {
                // The policy is read again for each country; any policy other than the two handled
                // keeps every country.
                when (numbersRepository.getNumberPolitic()) {
                    // A country stays only if at least one of its number types can receive SMS.
                    NumberPolitic.SMS_REQUIRE -> it.numberTypes.any { it.canSMS }
                    NumberPolitic.WITHOUT_DOCUMENTS_VERIFICATION -> {
                        // Social-network lists keep every country; otherwise the code must match a
                        // non-regulated code ignoring case, so "de" matches "DE".
                        isSocialNetworkCountries ||
                                notRegulatedCountries.any { c ->
                                    c.equals(
                                        it.code,
                                        ignoreCase = true
                                    )
                                }
                    }

                    else -> true
                }
            }
    }

    @Throws(UnknownNetworkErrorException::class)
    suspend fun getSpreadSheet(pageId: String): ResponseBody =
        repository.getSpreadSheet(pageId)
}
