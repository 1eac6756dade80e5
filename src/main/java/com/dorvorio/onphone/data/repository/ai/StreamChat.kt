package com.dorvorio.onphone.data.repository.ai

import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.coroutines.coroutineContext
import unnamed.ChatImageInput
import unnamed.ChatStreamEvent
import unnamed.ChatStreamRequest
import unnamed.textPart

/**
 * Execute the chat request and parse the HTTP SSE response, emitting one [ChatStreamEvent] per
 * `data:` line until the stream ends or the coroutine is no longer active. Without images and with
 * non-empty internal messages the request is sent as it is; otherwise its fields go out as form
 * parts together with the prepared image parts.
 */
internal suspend fun AiChatRepository.streamChat(
    collector: FlowCollector<ChatStreamEvent>,
    parser: Gson,
    imageSource: ChatImageInput,
    request: ChatStreamRequest,
) {
    val images = imageSource.images?.let { prepareImagesPart(this, it) }.orEmpty()
    // The request is sent as it is only when there are no images and at least one internal
    // message; otherwise it goes as form parts.
    val response = if (images.isEmpty() && !request.internalMessages.isNullOrEmpty()) {
        session.postChat(request)
    } else {
        // linkedMapOf keeps insertion order, so the parts go out in this order; null fields are
        // left out.
        val fields = linkedMapOf("model" to textPart(request.model))
        request.type?.let { fields["type"] = textPart(it) }
        request.text?.let { fields["text"] = textPart(it) }
        request.name?.let { fields["name"] = textPart(it) }
        request.systemContent?.let { fields["systemContent"] = textPart(it) }
        // All internal messages go out as one JSON text part.
        request.internalMessages?.let { fields["internalMessages"] = textPart(gson.toJson(it)) }
        request.imageAspectRatio?.let { fields["imageAspectRatio"] = textPart(it) }
        request.imageStyle?.let { fields["imageStyle"] = textPart(it) }
        request.isImageGenerationEnabled?.let { fields["isImageGenerationEnabled"] = textPart(it.toString()) }
        request.imageGenerationMode?.let { fields["imageGenerationMode"] = textPart(it) }
        request.isWebSearchEnabled?.let { fields["isWebSearchEnabled"] = textPart(it.toString()) }
        session.postChatMultipart(fields, images)
    }
    // Both use blocks close the response and reader even when emit throws or the loop breaks.
    response.use {
        BufferedReader(
            InputStreamReader(it.byteStream(), Charsets.UTF_8),
            DEFAULT_BUFFER_SIZE
        ).use { reader ->
            var line: String?
            while (coroutineContext.isActive) {
                // readLine returns null at the end of the stream, which ends the loop.
                line = reader.readLine() ?: break
                // Lines without the data: prefix, such as blank separators, are skipped.
                if (line.startsWith("data:")) {
                    // For example, "data: {"a":1}" becomes "{"a":1}".
                    val jsonBody = line.removePrefix("data:").trim()
                    collector.emit(parser.fromJson(jsonBody, ChatStreamEvent::class.java))
                }
            }
        }
    }
}
