package com.dorvorio.onphone.data.network.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Streaming
import unnamed.ChatStreamRequest
import unnamed.RemoteAiChat
import unnamed.RemoteAiList
import unnamed.RemoteAiMessage
import unnamed.RemoteTranscription

/** The AI service's chat calls; each answers with server-sent events read line by line. */
interface AiChatService {
    /** A new chat from a JSON request. */
    @Streaming
    @POST("ai/v1/chat")
    suspend fun postChat(@Body request: ChatStreamRequest): ResponseBody

    /** A new chat from form parts, pictures as images[]. */
    @Streaming
    @Multipart
    @POST("ai/v1/chat")
    suspend fun postChatMultipart(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>,
    ): ResponseBody

    /** Deletes all of the user's chats. */
    @DELETE("ai/v1/chats")
    suspend fun clearChats(): Response<Unit>

    @DELETE("ai/v1/chats/{chatId}")
    suspend fun deleteChat(@Path("chatId") chatId: Long): Response<Unit>

    /** The next message of the server's chat [chatId]. */
    @Streaming
    @Multipart
    @POST("ai/v1/chats/{chatId}/messages")
    suspend fun streamMessage(
        @Path("chatId") chatId: Long,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>,
    ): ResponseBody

    /** The user's chats, newest first. */
    @GET("ai/v1/chats")
    suspend fun getChats(): RemoteAiList<RemoteAiChat>

    @GET("ai/v1/chats/{chatId}/messages")
    suspend fun getMessages(@Path("chatId") chatId: Long): RemoteAiList<RemoteAiMessage>

    /** The text spoken in an audio [file]. */
    @Multipart
    @POST("ai/v1/transcriptions")
    suspend fun transcribe(@Part file: MultipartBody.Part): RemoteTranscription
}
