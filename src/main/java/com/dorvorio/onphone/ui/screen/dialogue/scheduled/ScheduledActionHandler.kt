/*
 * Routes a menu action for one scheduled message: cancel and resend go straight to the view model,
 * copy runs in a coroutine, and edit and delete only change Compose state. Delete needs confirming
 * with a second tap, which moves it from selectedAction to pendingAction.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.Clipboard
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScheduledActionHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val item: ScheduledListItem.MessageItem,
    private val scope: CoroutineScope,
    private val selectedAction: MutableState<ScheduledMessageAction?>,
    private val clipboard: Clipboard,
    private val pendingAction: MutableState<ScheduledMessageAction?>,
) : (ScheduledMessageAction) -> Unit {
    override fun invoke(action: ScheduledMessageAction) {
        when (action) {
            ScheduledMessageAction.EDIT -> selectedAction.value = action
            ScheduledMessageAction.CANCEL -> onEvent(DialogueViewModelV2.UiEvent2.Cancel(item.model))
            // Writing to the clipboard suspends, so it runs in the supplied scope instead of
            // inside this plain callback.
            ScheduledMessageAction.COPY -> scope.launch { copyMessage(clipboard, item) }
            ScheduledMessageAction.DELETE -> handleDelete(action)
            ScheduledMessageAction.RESEND -> onEvent(DialogueViewModelV2.UiEvent2.ItemSelected(item.model))
            // This version's menu offers no forward or reschedule.
            ScheduledMessageAction.FORWARD, ScheduledMessageAction.RESCHEDULE -> Unit
        }
    }

    // A second tap on the already selected action moves it to the pending state.
    private fun handleDelete(action: ScheduledMessageAction) {
        // Example: a first DELETE with nothing selected sets selectedAction to DELETE; a second
        // DELETE finds it equal, clears it and sets pendingAction to DELETE.
        if (selectedAction.value == action) {
            selectedAction.value = null
            pendingAction.value = action
            return
        }
        selectedAction.value = action
    }
}
