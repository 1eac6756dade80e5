/*
 * Retrofit calls for buying an eSIM, adding a data plan to one and activating it. Each call
 * declares its own error type, so a failure is read as ApiError, ApiErrorDetails or EsimApiError
 * depending on which call failed.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.domain.model.request.ChangeEsimDataPlanRequest
import com.dorvorio.onphone.domain.model.request.PurchaseNewEsimRequest
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.ApiError
import unnamed.ApiErrorDetails
import unnamed.EsimApiError

/** The eSIM calls that complete a bought eSIM purchase (EsimPlanRepository's), with the error bodies it reads. */
interface EsimPlanApi {
    @POST("/api/v1/esims")
    suspend fun purchaseEsim(@Body body: PurchaseNewEsimRequest): ApiResult<EsimResponse, ApiError>

    /**
     * The eSIM id goes in the path, and the package and countries go in the body.
     */
    @POST("/api/v1/esims/{id}/data-plan")
    suspend fun purchaseDataPlan(@Path("id") id: Int, @Body body: ChangeEsimDataPlanRequest): ApiResult<Unit, ApiErrorDetails>

    /**
     * Takes no body; the eSIM id in the path is all the server gets.
     */
    @POST("/api/v1/esims/{id}/activate")
    suspend fun activateEsim(@Path("id") id: Int): ApiResult<Unit, EsimApiError>
}
