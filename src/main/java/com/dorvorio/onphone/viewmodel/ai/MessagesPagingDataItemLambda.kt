/*
 * Wraps each chat message in its list item type. User messages become UserMessageItem and
 * assistant messages become AssistantMessageItem.
 */
package com.dorvorio.onphone.viewmodel.ai

import unnamed.AiChatMessage
import unnamed.AssistantMessageItem
import unnamed.UserMessageItem

internal class MessagesPagingDataItemLambda(
    private val viewModel: AiChatViewModel,
) : suspend (AiChatMessage) -> Any? {

    override suspend fun invoke(item: AiChatMessage): Any? {
        // Any other message subtype throws NoWhenBranchMatchedException.
        return when (item) {
            is AiChatMessage.User -> UserMessageItem(item)
            is AiChatMessage.Assistant -> AssistantMessageItem(item)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
