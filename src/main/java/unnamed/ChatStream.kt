package unnamed

import android.net.Uri
import com.dorvorio.onphone.domain.model.error.CommonError
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One server-sent event of the AI chat: type is chatId (the server's chat), delta (a piece of the
 * answer), image (a picture of the answer), done (the whole answer and its message id) or error.
 */
data class ChatStreamEvent(
    @Expose val type: String?,
    @Expose val chatId: Long? = null,
    @Expose val text: String? = null,
    @Expose val imageLink: String? = null,
    @Expose val messageId: Long? = null,
    @Expose val code: String? = null,
)

/** A chat as the AI service lists it (GET ai/v1/chats). */
data class RemoteAiChat(
    @Expose val id: Long,
    @Expose val title: String? = null,
    @Expose val type: String? = null,
    @Expose val model: String? = null,
    @Expose val updatedAt: Long? = null,
)

/** A message of a chat as the AI service lists it; role is user or assistant, createdAt in seconds. */
data class RemoteAiMessage(
    @Expose val id: Long,
    @Expose val role: String? = null,
    @Expose val text: String? = null,
    @Expose val imageLink: String? = null,
    @Expose val createdAt: Long? = null,
)

/** A list answer of the AI service. */
data class RemoteAiList<T>(@Expose val data: List<T>? = null)

/** The chat request; null fields are left out. */
data class ChatStreamRequest(
    @Expose val model: String,
    @Expose val type: String? = null,
    @Expose val text: String? = null,
    @Expose val name: String? = null,
    @Expose val systemContent: String? = null,
    @Expose val internalMessages: List<ChatHistoryMessage>? = null,
    @Expose val imageAspectRatio: String? = null,
    @Expose val imageStyle: String? = null,
    @Expose val isImageGenerationEnabled: Boolean? = null,
    @Expose val imageGenerationMode: String? = null,
    @Expose val isWebSearchEnabled: Boolean? = null,
)

/** An earlier message handed to the service with a request. */
data class ChatHistoryMessage(@Expose val text: String, @Expose val isUser: Boolean)

/** The pictures a user attached to a message. */
data class ChatAttachmentUris(val uris: List<Uri>)

class ChatImageInput(val images: ChatAttachmentUris?)

fun textPart(value: String): RequestBody = value.toRequestBody("text/plain".toMediaType())

/** The body of a 400 answer of the AI service ({code, error}). */
fun parseErrorResponse(body: String, gson: Gson): CommonError? = gson.fromJson(body, CommonError::class.java)
