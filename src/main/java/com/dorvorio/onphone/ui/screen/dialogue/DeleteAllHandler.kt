/*
 * Sends a DeleteMessages event carrying the messages currently held in the shared list state.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.ImmutableList

class DeleteAllHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val messagesState: MutableState<ImmutableList<MessageListItem.MessageItem>>
) : () -> Unit {
    override fun invoke() {
        // The list is read at call time, so it reflects selection changes made after construction;
        // the list state itself is left unchanged.
        onEvent(
            DialogueViewModelV2.UiEvent2.DeleteMessages(messagesState.value)
        )
    }
}
