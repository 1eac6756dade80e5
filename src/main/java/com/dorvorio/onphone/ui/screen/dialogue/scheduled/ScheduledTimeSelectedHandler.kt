/*
 * Creates the callback that runs when a send time is chosen for a scheduled message. It reads the
 * message to send at call time, not when the callback is built. It then emits a ScheduleMessage
 * event for that message's model and ends the edit.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dorvorio.onphone.domain.model.message.SendToFutureTime
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal fun scheduledTimeSelectedHandler(
    sendState: State<ScheduledListItem.MessageItem?>,
    uiEvent2: (DialogueViewModelV2.UiEvent2) -> Unit,
    actionState: MutableState<ScheduledMessageAction?>,
    editedMessage: MutableState<ScheduledListItem.MessageItem?>
): (SendToFutureTime) -> Unit {
    // If no message is waiting to be sent, picking a time does nothing: no event is sent and no
    // state is cleared.
    return { time ->
        sendState.value?.let { item ->
            uiEvent2(
                DialogueViewModelV2.UiEvent2.ScheduleMessage(
                    item.model,
                    time
                )
            )
            // Both states are cleared only after the event has been sent.
            actionState.value = null
            editedMessage.value = null
        }
    }
}
