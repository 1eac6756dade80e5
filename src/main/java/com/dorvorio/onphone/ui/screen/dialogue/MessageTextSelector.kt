/*
 * Maps a message list item to its message text, used when copying messages.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.list.item.MessageListItem

internal object MessageTextSelector : (MessageListItem.MessageItem) -> String {
    override fun invoke(item: MessageListItem.MessageItem): String {
        return item.model.message
    }
}
