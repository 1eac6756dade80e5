/*
 * Updates the selection state for each select or deselect toggle. A failed message takes its own
 * path, whether it is being selected or deselected: it becomes the single selected message, the
 * multi-selection and the pending action are cleared, and the keyboard is hidden. Other messages
 * change the selected list by key. The selection-mode flag is only read here.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dorvorio.onphone.domain.model.MessageStatus
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageAction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

class SelectionUpdateHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val selectedMessageState: MutableState<MessageListItem.MessageItem?>,
    private val messagesState: MutableState<ImmutableList<MessageListItem.MessageItem>>,
    private val actionState: MutableState<MessageAction?>,
    private val selectionModeState: MutableState<Boolean>
) : (Boolean, MessageListItem.MessageItem) -> Unit {
    override fun invoke(isSelected: Boolean, message: MessageListItem.MessageItem) {
        // A failed message is picked on its own and the current selection is reset
        if (message.model.status == MessageStatus.FAILED) {
            selectedMessageState.value = message
            messagesState.value = persistentListOf()
            actionState.value = null
            keyboardController?.hide()
            return
        }
        val existing = selectedMessageState.value

        if (isSelected) {
            var updated = messagesState.value.toPersistentList()
            // Outside selection mode a new selection replaces the old one: with [a, b] selected
            // and the mode off, selecting c gives [c], while with the mode on it gives [a, b, c].
            if (!selectionModeState.value) {
                updated = updated.clear()
            }
            val key = MessageKeySelector(message)
            // A message whose key is already in the list is not added again, so selecting it twice
            // leaves no duplicate.
            if (updated.none { MessageKeySelector(it) == key }) {
                updated = updated.add(message)
            }
            messagesState.value = updated.toImmutableList()
        } else {
            // Removal matches by key, like adding, and removing an absent message leaves the
            // list unchanged.
            messagesState.value = messagesState.value
                .filterNot { MessageKeySelector(it) == MessageKeySelector(message) }
                .toImmutableList()
        }
    }
}
