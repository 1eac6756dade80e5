/*
 * Declares a raw spreadsheet fetch by page id and a list of available countries, with an optional
 * provider list.
 */
package com.dorvorio.onphone.domain.repository.service

import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.CountryResponse
import okhttp3.ResponseBody

interface ICountriesRepository {
    /**
     * The body is returned as an unparsed OkHttp ResponseBody.
     */
    @Throws(UnknownNetworkErrorException::class)
    suspend fun getSpreadSheet(pageId: String): ResponseBody

    suspend fun getAvailableCountries(provider: List<String>?): List<CountryResponse>
}
