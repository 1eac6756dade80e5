/*
 * Function object that deselects the scheduled message by setting the shared selection state to
 * null.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.ScheduledListItem

class ClearSelectionAction (private val selectedItem: MutableState<ScheduledListItem.Message?>): () -> Unit {
    override fun invoke() {
        selectedItem.value = null}
}
