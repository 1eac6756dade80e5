package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.request.PurchaseRequest
import com.dorvorio.onphone.data.network.call.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * PurchaseApi is an interface that defines the contract for interacting with the server API endpoints related to purchase operations. It is implemented using Retrofit and
 * contains a single method for handling purchase requests.
 */
interface PurchaseApi {
    /**
     * Sends a purchase request to the server.
     */
    @POST("/api/v1/users/identity/google-play-purchase")
    suspend fun sendPurchase(@Body body: PurchaseRequest): ApiResult<Void?, Any>
}
