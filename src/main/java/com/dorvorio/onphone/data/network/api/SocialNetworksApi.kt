package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.SocialNetwork
import retrofit2.http.GET
import retrofit2.http.Path

interface SocialNetworksApi {
    @GET("/api/v1/service/social-networks")
    suspend fun getSocialNetworks(): ApiResult<List<SocialNetwork>, Any>

    @GET("/api/v1/service/social-networks/{networkId}/numbers/{countryCode}")
    suspend fun getSocialNetworkNumberByCountryCode(
        @Path("countryCode") countryCode: String,
        @Path("networkId") networkId: String,
    ): ApiResult<List<NumberResponse>, Any>
}
