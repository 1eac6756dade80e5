/*
 * Function object that reports a chosen scheduled message to the supplied handler as an
 * ItemSelected event, then clears the shared selection.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class ItemSelectedAction (private val onAction: (DialogueViewModelV2.UiEvent) -> Unit,
                        private  val item: ScheduledListItem.Message,
                          private val selectedItem: MutableState<ScheduledListItem.Message?>): () -> Unit {
    override fun invoke() {val event = DialogueViewModelV2.UiEvent.ItemSelected(item.scheduledMessage)
        onAction.invoke(event)
        // This runs after onAction returns, so the handler still sees the old selection.
        selectedItem.value = null}
}
