/*
 * Creates a chat from a request. It works out the attachments, a title and the system content,
 * then builds a server event flow for the create body. That flow gets error handling and runs
 * upstream on the IO dispatcher, and it is handed to saveChat inside one database transaction.
 */
package com.dorvorio.onphone.data.repository.ai

import android.net.Uri
import androidx.room.withTransaction
import com.dorvorio.onphone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.AttachmentTextMapper
import unnamed.ChatCreateBody
import unnamed.ChatInput
import unnamed.ChatParams
import unnamed.ChatRequest
import unnamed.DomainAttachment
import unnamed.userId

internal suspend fun createChat(
    repository: AiChatRepository,
    chatParams: ChatParams,
    localId: Long?,
    request: ChatRequest,
    scope: CoroutineScope,
): Chat {
    val input = request.input
    // Text and speech inputs send their text as one attachment flagged false. Image input sends
    // the main image flagged true, or null when there are no attachments or the main image maps to
    // null. Other inputs send null.
    val attachments = when (input) {
        is ChatInput.Text -> listOf(DomainAttachment(input.text, false))
        is ChatInput.Speech -> listOf(DomainAttachment(input.text, false))
        is ChatInput.Image -> request.attachments?.let { imageAttachments ->
            AttachmentTextMapper.toResourceType(imageAttachments.image)?.let { DomainAttachment(it, true) }?.let { main ->
                // A reference image, when present, goes before the main one
                val reference = imageAttachments.reference?.image?.let(AttachmentTextMapper::toResourceType)
                if (reference != null) listOf(DomainAttachment(reference, false), main) else listOf(main)
            }
        }
        else -> null
    }
    val prompt = chatParams.prompt
    val inputType = request.inputMode?.type
    val context = repository.app
    val images = chatParams.images
    val inputText = when (input) {
        is ChatInput.Text -> input.text
        is ChatInput.Speech -> input.text
        is ChatInput.Image -> input.text
        else -> null
    }
    // Falls back to a generic image title when there is neither input text nor a prompt
    val title = when {
        // Input text wins over the prompt even when blank, since only null is checked. In the
        // fallback, exactly one image picks the singular name, and a null or empty list picks the
        // plural.
        inputText != null -> AiChatTexts.chatName(inputType, inputText)
        !prompt.isNullOrBlank() -> AiChatTexts.chatName(inputType, prompt)
        else -> "\uD83D\uDDBC\uFE0F " + context.getString(
            if ((images?.size ?: 0) == 1) R.string.ai_chat_name_image else R.string.ai_chat_name_images
        )
    }
    // The lambda lets buildSystemContent read a text file, parsing the given path as a Uri through
    // the attachment source.
    val system = AiChatTexts.buildSystemContent(input, request.modelId(), request.modelId().model) { path: String ->
        repository.attachmentSource.readTextFile(Uri.parse(path))
    }
    val model = request.modelId().model.code
    val userId = request.userId().sessionKey()
    // The image field is sent as "required" only for ChatInput.Required input. imageSize and style
    // are null when the request has no image options.
    val serverEvents = serverSideEvents(
        gson = repository.gson,
        chat = null,
        chatParams = chatParams,
        body = ChatCreateBody(
            model = model,
            userId = userId,
            prompt = prompt,
            name = title,
            system = system,
            attachments = attachments,
            imageSize = request.imageOptions()?.imageSize()?.value,
            style = request.imageOptions()?.style()?.value,
            image = if (input is ChatInput.Required) "required" else null,
        ),
        repository = repository,
    ).catch(serverSideErrors(repository.gson, null)).flowOn(repository.ioDispatcher)
    // Room commits or rolls back the writes made in saveChat together.
    return repository.database.withTransaction {
        saveChat(
            localChatId = localId,
            scope = scope,
            attachments = attachments,
            repository = repository,
            prompt = prompt,
            chatParams = chatParams,
            events = serverEvents,
            request = request,
            title = title,
        )
    }
}
