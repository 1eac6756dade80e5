/*
 * Writes a chat exchange to the local database before any reply text exists. Without a chat id, a
 * new chat row built from the request's model, input mode and image options is inserted first, and
 * its id keys every message row. Messages go in a fixed order: history, then the user's text with
 * images, then an empty reply row.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiChatEntity
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.ChatHistoryMessage
import unnamed.ChatImageInput
import unnamed.ChatSettings
import unnamed.ChatStreamEvent
import unnamed.CreatedChat
import unnamed.toChatType
import unnamed.toDetailsText

/**
 * Persist one exchange: create the chat row unless [chatId] is given, store [previousMessages],
 * then write the user message and an empty placeholder reply. Returns the chat id paired with
 * [meta].
 */
internal suspend fun AiChatRepository.saveChatMessages(
    chatId: Long?,
    scope: CoroutineScope,
    previousMessages: List<ChatHistoryMessage>?,
    text: String,
    imageSource: ChatImageInput,
    meta: Flow<ChatStreamEvent>,
    request: ChatSettings,
    title: String,
): CreatedChat {
    val id = chatId ?: run {
        val chatType = request.inputMode?.inputType?.toChatType()?.value
        val aspectRatio = request.imageOptions?.aspectRatio?.value
        val modelId = request.model.info.id
        val provider = request.model.provider.value
        val category = request.model.category.value
        val style = request.imageOptions?.style?.value
        val createdAt = Instant.now().epochSecond
        val inputType = request.inputMode?.inputType?.value
        // A blank details text is stored as null.
        val details = request.inputMode?.details?.toDetailsText()?.takeUnless { it.isBlank() }
        // The value insert returns becomes the id for every message below.
        chatHistoryDao.insert(
            AiChatEntity(
                null, null, modelId, chatType, title, emptyList(), false, aspectRatio, style,
                createdAt, null, null, provider, category, inputType, null, null, details,
                null, null, null
            )
        )
    }

    // A null or empty history adds nothing; otherwise messages keep their list order.
    previousMessages?.forEach { msg ->
        messageDao.insert(createMessageEntity(id, msg.text, isUser = msg.isUser))
    }

    messageDao.insert(createMessageEntity(id, text, images = imageSource.images))

    // The empty-text row is inserted after the user's message.
    messageDao.insert(createMessageEntity(id, ""))

    return CreatedChat(id, meta)
}
