/*
 * Clears both the selected scheduled message and its chosen action together, so no action is left
 * set for an item that is no longer selected.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

internal class ResetSelectionAction(
    private val selectedItem: MutableState<ScheduledListItem.MessageItem?>,
    private val selectedAction: MutableState<ScheduledMessageAction?>,
) : () -> Unit {
    override fun invoke() {
        selectedItem.value = null
        selectedAction.value = null
    }
}
