package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MessageListItem

/**
 * Puts a date header between two neighbouring rows of different days, and after the last row
 * (see [DateHeaderTransform.headerFor]).
 */
class MessageSeparatorMapper : suspend (MessageListItem?, MessageListItem?) -> MessageListItem? {
    override suspend fun invoke(before: MessageListItem?, after: MessageListItem?): MessageListItem? =
        DateHeaderTransform.headerFor(
            before as? MessageListItem.MessageItem,
            after as? MessageListItem.MessageItem
        )
}
