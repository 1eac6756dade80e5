/*
 * Sends one chat message as a multipart request and re-emits the streamed reply as ChatEvent
 * values. System content comes from the params, the request fields become text parts, and prepared
 * images are attached. The reply is read line by line until it ends or the collecting coroutine
 * stops being active. Both the body and the reader are closed afterwards.
 */
package com.dorvorio.onphone.data.repository.ai

import com.google.gson.Gson
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.io.BufferedReader
import java.io.InputStreamReader

internal suspend fun FlowCollector<ChatEvent>.emitServerSideEvents(
  repository: AiChatRepository,
  gson: Gson,
  params: ChatParams,
  input: ChatInput,
  chatId: Long,
  delayMillis: Long?,
) {
  val systemSource = params.systemContentSource()
  val config = params.config()
  val model = params.config().model()

  val systemContent =
    buildSystemContent(systemSource, config, model, repository::readTextFile)

  val request =
    ChatRequest(
      input.text(),
      null,
      systemContent,
      null,
      if (systemSource is SystemSource.Required) "required" else null,
      null,
    )

  val imagesPart =
    if (input.images() == null) {
      emptyList()
    } else {
      // If image preparation returns null, the message is sent with no image parts.
      repository.prepareImagesPart(input.images()) ?: emptyList()
    }

  // Only non-null fields become parts, and booleans are sent as strings, so true becomes "true".
  val textParts =
    mutableMapOf<String, RequestValue>().apply {
      request.text()?.let { put("text", toRequestValue(it)) }
      request.systemContent()?.let { put("systemContent", toRequestValue(it)) }
      request.isImageGenerationEnabled()?.let {
        put("isImageGenerationEnabled", toRequestValue(it.toString()))
      }
      request.imageGenerationMode()?.let { put("imageGenerationMode", toRequestValue(it)) }
      request.isWebSearchEnabled()?.let {
        put("isWebSearchEnabled", toRequestValue(it.toString()))
      }
    }

  repository.chatService.streamMessage(chatId, textParts, imagesPart).use { responseBody ->
    BufferedReader(InputStreamReader(responseBody.byteStream(), Charsets.UTF_8), 8192)
      .use { reader ->
        while (currentCoroutineContext().isActive) {
          // A null line means the server closed the stream.
          val sseEvent = reader.readLine() ?: break

          // Lines without the data: prefix, such as blank separators, are skipped, but the delay
          // below still runs for them.
          if (sseEvent.startsWith("data:")) {
            val dataJson = sseEvent.removePrefix("data:").trim()
            val chatEvent = gson.fromJson(dataJson, ChatEvent::class.java)
            emit(chatEvent)
          }
          delayMillis?.let { delay(it) }
        }
      }
  }
}
