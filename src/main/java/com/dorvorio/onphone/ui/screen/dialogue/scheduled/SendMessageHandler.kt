/*
 * Decides whether a send request edits the selected scheduled message or sends a new one. While a
 * message is selected, only the new text is forwarded in an edit event; otherwise the full data
 * goes out marked as coming from scheduled messages.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.State
import com.dorvorio.onphone.domain.model.message.SendMessageData
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal class SendMessageHandler(
    private val selectedItem: State<ScheduledListItem.MessageItem?>,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
) : (SendMessageData) -> Unit {
    override fun invoke(data: SendMessageData) {
        val editingMessage = selectedItem.value
        if (editingMessage != null) {
            onEvent(
                DialogueViewModelV2.UiEvent2.EditScheduledMessage(
                    item = editingMessage.model,
                    newText = data.text,
                ),
            )
            return
        }
        onEvent(DialogueViewModelV2.UiEvent2.SendMessage(data.copy(fromScheduledMessages = true)))
    }
}
