/*
 * Turns a pending chat into a temporary AiChatItem that can be shown while a reply streams. A null
 * pending chat gives null.
 */
package com.dorvorio.onphone.viewmodel.ai

import unnamed.AiChatItem
import unnamed.AiChatTypes
import unnamed.ChatInputContents
import unnamed.PendingChat
import java.time.Instant

internal class ChatStreamChunkLambda : suspend (PendingChat?) -> AiChatItem? {

    override suspend fun invoke(chunk: PendingChat?): AiChatItem? {
        val pending = chunk ?: return null
        // The chat type is null when the pending chat has no input or no input type.
        val chatType = pending.input()?.inputType()?.let { AiChatTypes.fromInputType(it) }
        // The id is fixed at -1L and the time is the current epoch second. The text argument is
        // null when there is no input content or its converted text is blank.
        return AiChatItem(
            -1L,
            null,
            pending.inputMap(),
            pending.info(),
            chatType,
            null,
            null,
            false,
            Instant.now().epochSecond,
            pending.input()?.inputType(),
            pending.input()?.content()?.let { content -> ChatInputContents.toText(content) }?.takeIf { it.isNotBlank() },
            pending.extraData(),
        )
    }
}
