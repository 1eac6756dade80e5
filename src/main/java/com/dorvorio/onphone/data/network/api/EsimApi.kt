/*
 * Declares Retrofit endpoints for listing, buying, renaming and deleting eSIMs, listing supported
 * countries, quoting data-plan costs and changing a plan. Paths start with a slash, so they
 * resolve from the host root rather than from the base URL's path.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.error.EsimChangeDataPlanError
import com.dorvorio.onphone.domain.model.error.EsimPlanError
import com.dorvorio.onphone.domain.model.request.ChangeEsimDataPlanRequest
import com.dorvorio.onphone.domain.model.request.PurchaseEsimRequest
import com.dorvorio.onphone.domain.model.request.UpdateEsimNameRequest
import com.dorvorio.onphone.domain.model.response.esim.EsimCountryCodeResponse
import com.dorvorio.onphone.domain.model.response.esim.EsimDataPlanCostResponse
import com.dorvorio.onphone.domain.model.response.esim.EsimIdDataPlanCostResponse
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EsimApi {
    @GET("/api/v1/esims")
    suspend fun getEsims(): ApiResult<List<EsimResponse>, Any>

    @POST("/api/v1/esims")
    suspend fun purchaseEsim(@Body body: PurchaseEsimRequest): ApiResult<EsimResponse, EsimPlanError>

    @PATCH("/api/v1/esims/{id}")
    suspend fun updateEsimName(@Path("id") id: Int, @Body body: UpdateEsimNameRequest): ApiResult<Unit, Any>

    @DELETE("/api/v1/esims/{id}")
    suspend fun deleteEsim(@Path("id") id: Int): ApiResult<Unit, EsimPlanError>

    @GET("/api/v1/esims/countries")
    suspend fun getEsimCountries(): ApiResult<List<EsimCountryCodeResponse>, Any>

    /**
     * Each list element becomes its own countries[] pair. For countries [US, DE] and amount 5, the
     * query is countries[]=US&countries[]=DE&amount=5, with the brackets percent-encoded.
     */
    @GET("/api/v1/esims/data-plan-cost")
    suspend fun getDataPlanCosts(
        @Query("countries[]") countries: List<String>,
        @Query("amount") amount: Int
    ): ApiResult<EsimDataPlanCostResponse, Any>

    /**
     * Gives the same kind of quote as getDataPlanCosts but scoped to an existing eSIM id, and
     * returns a different response type.
     */
    @GET("/api/v1/esims/{id}/data-plan-cost")
    suspend fun getDataPlanCost(
        @Path("id") id: Int,
        @Query("countries[]") countries: List<String>,
        @Query("amount") amount: Int
    ): ApiResult<EsimIdDataPlanCostResponse, Any>

    /**
     * Failures here are typed as EsimChangeDataPlanError, while purchaseEsim and deleteEsim use
     * EsimPlanError.
     */
    @POST("/api/v1/esims/{id}/data-plan")
    suspend fun changeDataPlan(@Path("id") id: Int, @Body body: ChangeEsimDataPlanRequest): ApiResult<Unit, EsimChangeDataPlanError>
}
