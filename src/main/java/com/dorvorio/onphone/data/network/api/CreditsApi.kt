/*
 * Declares the credit-history endpoint; when before is null, Retrofit omits that query parameter.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.data.network.call.ApiResult
import retrofit2.http.GET
import retrofit2.http.Query

interface CreditsApi {

    @GET("/api/v1/users/credits/history")
    suspend fun getCreditHistory(@Query("before") before: Int?): ApiResult<List<CreditTransaction>, Any>
}
