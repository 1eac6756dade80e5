/*
 * Function object that picks which scheduled message the current action applies to, reading all
 * three shared states anew on each call instead of caching a result.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

// Yields the rescheduled item while rescheduling, otherwise the selected item.
class RescheduledMessageAction (private val action: MutableState<ScheduledMessageAction>,
                                private val rescheduledItem: MutableState<ScheduledListItem.Message?>,
                                private val selectedItem: MutableState<ScheduledListItem.Message?>
): () -> ScheduledListItem.Message? {
    override fun invoke(): ScheduledListItem.Message? {
        val rescheduled: ScheduledListItem.Message? = when (action.value) {
            // In RESCHEDULE mode this returns rescheduledItem even when it is null; any other
            // action value falls back to selectedItem, null included.
            ScheduledMessageAction.RESCHEDULE -> rescheduledItem.value
            else -> if (selectedItem.value != null) selectedItem.value else null
        }

        return rescheduled
    }
}
