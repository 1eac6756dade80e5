/*
 * Turns each message selection into a MessageSelected event for the callback; unlike
 * SelectionUpdateHandler, it changes no selection state.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class MessageSelectHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : (MessageListItem.MessageItem) -> Unit {
    override fun invoke(msg: MessageListItem.MessageItem) {
        onEvent(DialogueViewModelV2.UiEvent2.MessageSelected(msg))
    }
}
