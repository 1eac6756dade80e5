package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.SocialNetwork
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Social networks that numbers can be bought for, and the numbers of a country that suit one.
 */
interface SocialNetworksApi {
    @GET("/api/v1/service/social-networks")
    suspend fun getSocialNetworks(): ApiResult<List<SocialNetwork>, *>

    @GET("/api/v1/service/social-networks/{networkId}/numbers/{countryCode}")
    suspend fun getSocialNetworkNumberByCountryCode(
        @Path("countryCode") countryCode: String,
        @Path("networkId") networkId: String
    ): ApiResult<List<NumberResponse>, *>
}
