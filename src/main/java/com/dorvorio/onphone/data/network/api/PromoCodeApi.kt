package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.domain.model.response.PromoCodeResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The user's promo codes, and applying a code the user typed.
 */
interface PromoCodeApi {
    @GET("/api/v1/users/promo-codes")
    suspend fun getPromoCodes(): ApiResult<List<PromoCodeResponse>, *>

    @POST("/api/v1/users/promo-codes/{code}")
    suspend fun applyPromoCode(@Path("code") code: String): ApiResult<PromoCodeResponse, *>
}
