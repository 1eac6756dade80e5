/*
 * Adapts ServiceApi price calls to IPriceRepository by unwrapping each response's value; getPrice
 * and getPrices throw UnknownNetworkErrorException when that value is null.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.repository.service.IPriceRepository

class PriceRepository(
    private val api: ServiceApi
) : IPriceRepository{

    /**
     * The arguments reach the API as country, request, avatar, which is not this method's
     * parameter order.
     */
    override suspend fun getPrice(request: String, avatar: String, country: String)
            = api.getOutgoingPrices(country, request, avatar).value ?: throw UnknownNetworkErrorException()

    override suspend fun getPrices(country: String): List<Tariffs>
        = api.getPrices(country).value ?: throw UnknownNetworkErrorException()

    /**
     * Unlike the other two methods, a null value is returned to the caller rather than thrown.
     */
    override suspend fun getPricing(request: String, avatar: String, country: String)
            = api.getPricing(country, request, avatar).value

}
