/*
 * Restores a pending action into selectedAction, but only while no action is already selected.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

internal fun syncPendingAction(
    selectedAction: MutableState<ScheduledMessageAction?>,
    pendingAction: MutableState<ScheduledMessageAction?>,
    selectedItem: MutableState<ScheduledListItem.MessageItem?>,
) {
    if (selectedAction.value != null) {
        return
    }
    val pending = pendingAction.value ?: return
    // Without a selected message, the pending action is discarded rather than restored; either way
    // it is cleared.
    if (selectedItem.value != null) {
        selectedAction.value = pending
    }
    pendingAction.value = null
}
