/*
 * Deletes the bound message with the same DeleteMessages event used for bulk deletion, wrapped in
 * a one-element list, then clears the selected-message state.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class DeleteSingleMessageHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val message: MessageListItem.MessageItem,
    private val messageState: MutableState<MessageListItem.MessageItem?>
) : () -> Unit {
    override fun invoke() {
        // Deleting message m sends DeleteMessages([m]), the same event DeleteAllHandler sends when
        // one item is selected.
        onEvent(DialogueViewModelV2.UiEvent2.DeleteMessages(listOf(message)))
        messageState.value = null
    }
}
