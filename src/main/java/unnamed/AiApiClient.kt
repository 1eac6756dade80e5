/*
 * Declares the Retrofit call to the AI text endpoint together with its request and response
 * shapes. The caller chooses the output type as a path segment and reads the answer through
 * AiResponseData.text().
 */
package unnamed

import com.google.gson.annotations.Expose
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The AI service's text requests: POST ai/v1/request/{outputType} answers with the written text. */
interface AiApiClient {
    @POST("ai/v1/request/{outputType}")
    suspend fun request(
        @Path("outputType") outputType: String,
        @Body body: AiRequestBody,
    ): AiResponse
}

data class AiRequestBody(
    @Expose val model: String,
    @Expose val message: String,
    @Expose val systemMessage: String?,
)

/**
 * Both data and its text may be null when the server leaves them out, so callers must check each
 * step.
 */
data class AiResponse(@Expose val data: AiResponseData?)

class AiResponseData(@Expose private val text: String?, @Expose val outputType: String?) {
    fun text(): String? = text
}
