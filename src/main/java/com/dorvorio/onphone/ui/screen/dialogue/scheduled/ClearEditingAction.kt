/*
 * Sets both the pending action and the edited message back to null in one call, which ends any
 * edit in progress.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

internal fun clearEditing(
    actionState: MutableState<ScheduledMessageAction?>,
    editedMessage: MutableState<ScheduledListItem.MessageItem?>,
) {
    actionState.value = null
    editedMessage.value = null
}
