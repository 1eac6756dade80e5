/*
 * Predicate matching any list item whose keyOf value equals the target message's, comparing keys
 * rather than object identity.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.list.item.keyOf

internal class SameMessagePredicate(
    private val target: MessageListItem.MessageItem
) : (MessageListItem) -> Boolean {

    override fun invoke(item: MessageListItem): Boolean {
        return keyOf(item) == keyOf(target)
    }
}
