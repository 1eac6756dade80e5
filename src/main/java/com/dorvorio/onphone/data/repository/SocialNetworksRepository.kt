/*
 * Wraps the social-networks API so that each call runs on the IO dispatcher and returns the
 * response's value. A missing value is turned into UnknownNetworkErrorException, so callers can
 * call from any coroutine context.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.SocialNetworksApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.SocialNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SocialNetworksRepository(private val socialNetworksApi: SocialNetworksApi) {

    suspend fun getSocialNetworkNumberByCountryCode(
        countryCode: String,
        networkId: String
    ): List<NumberResponse> =
        withContext(Dispatchers.IO) {
            // A null value becomes UnknownNetworkErrorException, so callers get either the list or
            // an exception, never null.
            return@withContext socialNetworksApi.getSocialNetworkNumberByCountryCode(
                countryCode,
                networkId
            ).let { response ->
                response.value
            } ?: throw UnknownNetworkErrorException()
        }


    suspend fun getSocialNetworks(): List<SocialNetwork> =
        withContext(Dispatchers.IO) {
            // Takes no filter and uses the same null-to-exception rule as the number lookup.
            return@withContext socialNetworksApi.getSocialNetworks().let { response ->
                response.value
            } ?: throw UnknownNetworkErrorException()
        }
}
