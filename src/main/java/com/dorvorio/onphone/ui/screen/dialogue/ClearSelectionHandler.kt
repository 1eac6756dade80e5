/*
 * Clears the selected message by setting the shared state to null on every call.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.MessageListItem

class ClearSelectionHandler(
    private val messageState: MutableState<MessageListItem.MessageItem?>
) : () -> Unit {
    override fun invoke() {
        messageState.value = null
    }
}
