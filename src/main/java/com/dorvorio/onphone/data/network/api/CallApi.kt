/*
 * Declares Retrofit endpoints for a number's call history, the user's blacklist, starting a video
 * call, looking up a video-room token and deleting a call. Each is a suspend function returning
 * ApiResult.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.error.StartVideoCallError
import com.dorvorio.onphone.domain.model.request.StartVideoCallRequest
import com.dorvorio.onphone.domain.model.response.RecentsList
import com.dorvorio.onphone.domain.model.response.StartVideoCallResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CallApi {

    /**
     * Retrofit leaves out a null before, so such calls send only filter in the query, while id is
     * always required in the path.
     */
    @GET("/api/v1/users/numbers/{id}/calls")
    suspend fun getCalls(@Path("id") id: String, @Query("before") before: Int?, @Query("filter") filter: String): ApiResult<RecentsList, Any>

    @GET("/api/v1/users/blacklist")
    suspend fun getBlacklist(): ApiResult<List<String>, Any>

    /**
     * Adding and removing a number use the same path and differ only by POST versus DELETE.
     */
    @POST("/api/v1/users/blacklist/{phoneNumber}")
    suspend fun addBlacklistNumber(@Path("phoneNumber") number: String): ApiResult<Unit?, Any>

    @DELETE("/api/v1/users/blacklist/{phoneNumber}")
    suspend fun removeBlacklistNumber(@Path("phoneNumber") number: String): ApiResult<Unit?, Any>

    @POST("/api/v1/numbers/{numberId}/video-call")
    suspend fun startVideoCall(@Path("numberId") numberId: String, @Body body: StartVideoCallRequest): ApiResult<StartVideoCallResponse, StartVideoCallError>

    /**
     * Returns the same response and error types as startVideoCall, but looks them up by room hash
     * instead of number id.
     */
    @GET("/api/v1/service/video-rooms/{hash}/token")
    suspend fun getVideoCallToken(@Path("hash") hash: String): ApiResult<StartVideoCallResponse, StartVideoCallError>

    @DELETE("/api/v1/calls/{id}")
    suspend fun deleteCall(@Path("id") id: String): ApiResult<Unit?, Any>
}
