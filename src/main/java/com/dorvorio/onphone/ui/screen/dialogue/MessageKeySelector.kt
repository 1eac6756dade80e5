/*
 * Maps a message to its ChatItemKeys key, so selection code compares messages by that key rather
 * than by object identity.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.list.item.ChatItemKeys
import com.dorvorio.onphone.ui.list.item.MessageListItem

object MessageKeySelector : (MessageListItem.MessageItem) -> String {
    override fun invoke(msg: MessageListItem.MessageItem): String =
        ChatItemKeys.keyOf(msg)
}
