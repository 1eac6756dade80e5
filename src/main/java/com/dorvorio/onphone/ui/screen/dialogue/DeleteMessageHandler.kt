/*
 * Reports deletion of the message bound at construction as a MessageDeleted event, then clears the
 * shared selected-message state.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class DeleteMessageHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val message: MessageListItem.MessageItem,
    private val messageState: MutableState<MessageListItem.MessageItem?>
) : () -> Unit {
    override fun invoke() {
        onEvent(DialogueViewModelV2.UiEvent2.MessageDeleted(message))
        // Runs after the event is sent, and sets the state to null even if it held a different
        // message.
        messageState.value = null
    }
}
