/*
 * Updates selection state when the chosen scheduled message changes, keeping a failed message in
 * failedItem instead of selectedItem. Every call clears the chosen action and the pending item, so
 * a new selection starts with no earlier action.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.domain.model.MessageStatus
import com.dorvorio.onphone.domain.model.getStatus
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

internal class SelectionChangedHandler(
    private val selectedItem: MutableState<ScheduledListItem.MessageItem?>,
    private val selectedAction: MutableState<ScheduledMessageAction?>,
    private val failedItem: MutableState<ScheduledListItem.MessageItem?>,
    private val pendingItem: MutableState<ScheduledListItem.MessageItem?>,
) : (ScheduledListItem.MessageItem?) -> Unit {
    override fun invoke(item: ScheduledListItem.MessageItem?) {
        val message = item?.model
        val status = message?.getStatus()
        // A null item gives a null status, so deselecting takes the else branch and clears
        // selectedItem and failedItem.
        if (status == MessageStatus.FAILED) {
            selectedItem.value = null
            selectedAction.value = null
            failedItem.value = item
        } else {
            selectedItem.value = item
            selectedAction.value = null
            failedItem.value = null
        }
        pendingItem.value = null
    }
}
