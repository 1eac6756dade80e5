/*
 * Declares the suspend Retrofit endpoints for a user number's dialogues and messages, for sending
 * and deleting SMS, and for the support chat. Every method returns ApiResult. Its first type
 * argument is the success body. Its second picks the converter that NetworkCallAdapterFactory gets
 * from Retrofit, and NetworkResponseCall uses that converter only to parse the body of a 400
 * response.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.domain.model.error.SendSmsError
import com.dorvorio.onphone.domain.model.request.SendSmsRequest
import com.dorvorio.onphone.domain.model.response.DialogueResponse
import com.dorvorio.onphone.domain.model.response.MessageList
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse

import java.util.Date

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface FaxApi {
    @GET("/api/v1/users/numbers/{numberId}/dialogues")
    suspend fun getDialogues(
        @Path("numberId") numberId: String
    ): ApiResult<List<DialogueResponse>, *>

    /**
     * Retrofit leaves out a null query value, so calling with the default sends no before
     * parameter at all.
     */
    @GET("/api/v1/users/numbers/{numberId}/messages/{withNumber}")
    suspend fun getMessages(
        @Path("numberId") numberId: String,
        @Path("withNumber") withNumber: String,
        @Query("before") before: Int? = null
    ): ApiResult<MessageList, *>

    /**
     * Shares its path with sendSmsWithFile. Here SendSmsRequest is sent as one converted body, and
     * a 400 body is parsed into SendSmsError.
     */
    @POST("/api/v1/numbers/{numberId}/sms")
    suspend fun sendSms(
        @Path("numberId") numberId: String,
        @Body body: SendSmsRequest
    ): ApiResult<Unit, SendSmsError>

    @Multipart
    @POST("/api/v1/numbers/{numberId}/sms")
    suspend fun sendSmsWithFile(
        @Path("numberId") numberId: String,
        @Part("message") message: RequestBody,
        @Part("to") to: String,
        @Part("shouldSendAt") date: Date?,
        @Part file: MultipartBody.Part?
    ): ApiResult<Unit, SendSmsError>

    @GET("/api/v1/messages/{id}")
    suspend fun getMessage(
        @Path("id") id: Int
    ): ApiResult<MessageResponse, *>

    @DELETE("/api/v1/messages/{id}")
    suspend fun deleteSms(
        @Path("id") id: String
    ): ApiResult<Unit, *>

    /**
     * The out projections still keep ApiResult as the raw type, and that is all the factory checks
     * before it takes the upper bound of each type argument.
     */
    @GET("/api/v1/users/support-chat")
    suspend fun getSupportMessages(): ApiResult<out List<SupportMessageResponse>, out Any>

    @GET("/api/v1/users/support-chat/{id}")
    suspend fun getSupportMessage(
        @Path("id") id: Int
    ): ApiResult<SupportMessageResponse, *>

    /**
     * Same path as sendSupportMessageWithFile, but only the text is sent, as a form-encoded
     * message field.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/support-chat/send")
    suspend fun sendSupportMessage(
        @Field("message") message: String
    ): ApiResult<Unit, *>

    @Multipart
    @POST("/api/v1/users/support-chat/send")
    suspend fun sendSupportMessageWithFile(
        @Part("message") message: RequestBody,
        @Part file: MultipartBody.Part?
    ): ApiResult<Unit, SendSmsError>
}
