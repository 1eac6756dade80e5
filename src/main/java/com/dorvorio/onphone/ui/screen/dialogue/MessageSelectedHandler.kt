/*
 * Turns onEvent plus one captured message into a (Boolean) -> Unit checkbox callback.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

private class MessageSelectedHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val message: MessageListItem.IncomingMessageItem
) : (Boolean) -> Unit {
    /**
     * checked is ignored, so checking and unchecking both send the same MessageSelected2 event for
     * the captured message.
     */
    override fun invoke(checked: Boolean) =
        onEvent(DialogueViewModelV2.UiEvent2.MessageSelected2(message))
}
