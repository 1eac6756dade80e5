/*
 * Builds a callback that runs only when it is invoked. It then clears the edited message and
 * records the given message as the one to schedule.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

internal fun onEditedMessage(
    message: ScheduledListItem.MessageItem,
    editedMessage: MutableState<ScheduledListItem.MessageItem?>,
    scheduledState: MutableState<ScheduledListItem.MessageItem?>,
): () -> Unit = {
    editedMessage.value = null
    scheduledState.value = message
}
