/*
 * Declares Retrofit endpoints for the user's numbers. It covers listing owned numbers and pending
 * purchase requests, searching and buying numbers, and managing auto-reply texts, voicemail and
 * number settings. It also fetches voice languages and the tariffs for a pending request. Search
 * and purchase-request listing use the v1.1 path prefix, and the other endpoints use v1.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.error.CallForwardingError
import com.dorvorio.onphone.domain.model.request.AutoReplyTextRequest
import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.model.response.AutoReplyTextsResponse
import com.dorvorio.onphone.domain.model.response.BuyNumberResponse
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.response.UserNumberRequestResponse
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface NumbersApi {
    @GET("/api/v1/users/numbers")
    suspend fun getNumbers(): ApiResult<List<UserNumberResponse>, Any>

    @GET("/api/v1.1/users/numbers/purchases-requests")
    suspend fun getNumberPurchaseRequests(): ApiResult<List<UserNumberRequestResponse>, Any>

    /**
     * Null arguments are dropped from the query, so only the filters that are set get sent, and
     * each provider becomes a separate providers[] pair. The switches are Ints: for example,
     * canSms = 1 with canVoice = null sends canSms=1 and no canVoice.
     */
    @GET("/api/v1.1/numbers/{countryCode}/{numberType}")
    suspend fun searchNumbers(
        @Path("countryCode") countryCode: String,
        @Path("numberType") numberType: String,
        @Query("providers[]") providers: List<String>?,
        @Query("areaCode") areaCode: Int?,
        @Query("limit") limit: Int?,
        @Query("enableFreeRotation") enableFreeRotation: Int?,
        @Query("excludeRegulatedNumbers") excludeRegulatedNumbers: Int?,
        @Query("canSms") canSms: Int?,
        @Query("canVoice") canVoice: Int?,
    ): ApiResult<List<NumberResponse>, Any>

    @POST("/api/v1/numbers")
    suspend fun buyNumber(@Body parameters: BuyNumberRequest): ApiResult<BuyNumberResponse, BuyNumberError>

    @GET("/api/v1/users/auto-reply-texts")
    suspend fun getAutoReplyTexts(): ApiResult<List<AutoReplyTextsResponse>, Any>

    @POST("/api/v1/users/auto-reply-texts")
    suspend fun createAutoReplyTexts(@Body body: AutoReplyTextRequest): ApiResult<Void?, Any>

    /**
     * The id is an Int here but a String in deleteAutoReplyTexts; both are written into the path
     * as text.
     */
    @PATCH("/api/v1/users/auto-reply-texts/{id}")
    suspend fun updateAutoReplyTexts(@Path("id") id: Int, @Body body: AutoReplyTextRequest): ApiResult<Void, Any>

    @DELETE("/api/v1/users/auto-reply-texts/{id}")
    suspend fun deleteAutoReplyTexts(@Path("id") id: String): ApiResult<Void, Any>

    /**
     * Deletes an owned number by id, whereas deletePurchasesRequest identifies a purchase request
     * by phone number.
     */
    @DELETE("/api/v1/users/numbers/{id}")
    suspend fun deleteNumber(@Path("id") id: String): ApiResult<Void, Any>

    @DELETE("/api/v1/users/numbers/purchases-requests/{number}")
    suspend fun deletePurchasesRequest(@Path("number") number: String): ApiResult<Void, Any>

    @DELETE("/api/v1/users/numbers/{id}/auto-reply/{type}")
    suspend fun deleteAutoReply(@Path("id") id: String, @Path("type") type: String): ApiResult<Void, Any>

    /**
     * Multipart PATCH on the same path as updateNumber. A null audio part is skipped, and the two
     * Int flags are sent as named parts through the request body converter.
     */
    @Multipart
    @PATCH("/api/v1/users/numbers/{id}")
    suspend fun updateVoiceMail(
        @Path("id") id: String,
        @Part audio: MultipartBody.Part?,
        @Part("isVoiceMailEnabled") isVoiceMailEnabled: Int,
        @Part("voiceMailType") voiceMailType: Int
    ): ApiResult<Void, Any>

    /**
     * JSON-body PATCH on the same number resource, with failures typed as CallForwardingError.
     */
    @PATCH("/api/v1/users/numbers/{id}")
    suspend fun updateNumber(@Path("id") id: String, @Body body: UserNumberRequest): ApiResult<Void, CallForwardingError>

    @GET("/api/v1/service/voice-languages/{provider}")
    suspend fun getVoiceLanguages(@Path("provider") provider: String): ApiResult<List<String>, Any>

    /**
     * Keyed by phone number, like the number path segment of deletePurchasesRequest.
     */
    @GET("/api/v1/users/numbers/purchases-requests/{phoneNumber}/tariffs")
    suspend fun getPurchasesRequestsTariffs(@Path("phoneNumber") phoneNumber: String): ApiResult<List<Tariffs>, Any>
}
