/*
 * Retrofit calls for the AI speech service, and the Gson models they read and send. Only the two
 * calls that generate audio parse failures into ErrorBody; the rest leave the error body untyped.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult
import com.google.gson.annotations.Expose
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** The AI service's speech calls: voices, generating speech from text, the generated speeches. */
interface SpeechApi {
    /**
     * The paths have no leading slash, so Retrofit appends them to the base URL's path rather than
     * to its host.
     */
    @GET("ai/v1/speech/characters")
    suspend fun getCharacters(): ApiResult<List<VoiceCharacterResponse>, Any>

    /**
     * A failure here is read as ErrorBody, which callers can inspect.
     */
    @POST("ai/v1/speech")
    suspend fun generateSpeech(@Body body: SpeechRequest): ApiResult<SpeechResponse, com.dorvorio.onphone.viewmodel.ai.feature.ErrorBody>

    @GET("ai/v1/speech")
    suspend fun getSpeeches(): ApiResult<List<GeneratedSpeechResponse>, Any>

    /**
     * Uses the same path that getSpeeches lists; the request names no single speech.
     */
    @DELETE("ai/v1/speech")
    suspend fun clearSpeeches(): ApiResult<Unit, Any>

    /** The voices that voice cloning re-speaks a sample in. */
    @GET("ai/v1/speech/speech-to-speech/characters")
    suspend fun getCloningCharacters(): ApiResult<List<unnamed.VoiceCharacter>, Any>

    /** Re-speaks the recorded or picked [file] in the voice [characterId]. */
    @Multipart
    @POST("ai/v1/speech/speech-to-speech")
    suspend fun cloneSpeech(
        @Part file: MultipartBody.Part,
        @Part("characterId") characterId: RequestBody,
        @Part("name") name: RequestBody,
        @Part("voiceShared") voiceShared: RequestBody,
    ): ApiResult<SpeechResponse, com.dorvorio.onphone.viewmodel.ai.feature.ErrorBody>
}

data class VoiceCharacterResponse(
    @Expose val id: String,
    @Expose val name: String,
    @Expose val language: String?,
    @Expose val isCustom: Boolean,
)

data class SpeechRequest(
    @Expose val text: String,
    @Expose val characterId: String,
    @Expose val language: String,
    @Expose val limitReached: Boolean,
)

/**
 * audioUrl and duration are nullable and may be missing from the reply.
 */
data class SpeechResponse(
    @Expose val id: Long,
    @Expose val audioUrl: String?,
    @Expose val duration: Double?,
)

/**
 * Only id and createdAt are non-null; every other field may be absent.
 */
data class GeneratedSpeechResponse(
    @Expose val id: Long,
    @Expose val type: String?,
    @Expose val status: String?,
    @Expose val name: String?,
    @Expose val text: String?,
    @Expose val voice: String?,
    @Expose val language: String?,
    @Expose val audioUrl: String?,
    @Expose val isFavorite: Boolean?,
    @Expose val createdAt: Long,
)
