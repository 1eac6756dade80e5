/*
 * Loads the available countries from the service API and a raw spreadsheet page from a separate
 * countries API. Both throw UnknownNetworkErrorException when the response carries no value.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.CountriesApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.CountryResponse
import com.dorvorio.onphone.domain.repository.service.ICountriesRepository

import okhttp3.ResponseBody

class CountriesRepository(private val api: ServiceApi, private val spreadSheetApi: CountriesApi) :
    ICountriesRepository {

    override suspend fun getAvailableCountries(ids: List<String>?): List<CountryResponse> {
        return api.getAvailableCountries(ids).value ?: throw UnknownNetworkErrorException()
    }

    override suspend fun getSpreadSheet(id: String): ResponseBody {
        // The fixed "out:csv" argument is sent with the id, and the body is returned unread for
        // the caller to parse.
        return spreadSheetApi.getPage("out:csv", id).value
            ?: throw UnknownNetworkErrorException()
    }
}
