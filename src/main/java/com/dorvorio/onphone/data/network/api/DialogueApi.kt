package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.domain.model.request.SendScheduledSmsRequest
import com.dorvorio.onphone.domain.model.response.DialogueResponseV2
import com.dorvorio.onphone.domain.model.response.ScheduledMessageResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Dialogues of a number page by page, and the messages scheduled in a dialogue. A null query value
 * leaves the parameter out: the first page.
 */
interface DialogueApi {
    /**
     * Dialogues whose last message is not newer than fromDate (epoch seconds), newest first; an
     * empty list ends the paging.
     */
    @GET("/api/v1.1/users/numbers/{numberId}/dialogues")
    suspend fun getDialogues(
        @Path("numberId") numberId: String,
        @Query("fromDate") fromDate: Long?
    ): ApiResult<List<DialogueResponseV2>, *>

    /**
     * Scheduled messages to withNumber whose send time is not later than offset (epoch seconds).
     */
    @GET("/api/v1/users/numbers/{numberId}/scheduled-messages/{withNumber}")
    suspend fun getScheduledMessages(
        @Path("numberId") numberId: String,
        @Path("withNumber") withNumber: String,
        @Query("offset") offset: Int?
    ): ApiResult<List<ScheduledMessageResponse>, *>

    /** The same list by page index. */
    @GET("/api/v1/users/numbers/{numberId}/scheduled-messages/{withNumber}")
    suspend fun list(
        @Path("numberId") numberId: String,
        @Path("withNumber") withNumber: String,
        @Query("page") page: Int?
    ): ApiResult<List<ScheduledMessageResponse>, *>

    @PATCH("/api/v1/scheduled-messages/{id}")
    suspend fun update(
        @Path("id") id: String,
        @Body request: SendScheduledSmsRequest
    ): ApiResult<ScheduledMessageResponse, *>

    @POST("/api/v1/scheduled-messages/{id}/send")
    suspend fun sendNow(@Path("id") id: String): ApiResult<Unit, *>

    @DELETE("/api/v1/scheduled-messages/{id}")
    suspend fun delete(@Path("id") id: String): ApiResult<Unit, *>
}
