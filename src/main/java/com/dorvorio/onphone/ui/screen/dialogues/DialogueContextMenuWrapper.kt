/*
 * Holds the inputs of one dialogue's menu so a plain invoke() call can show it later, handing them
 * to DialogueContextMenu in the same order; scope and clipboard are not among them.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent
import kotlinx.collections.immutable.PersistentList

internal class DialogueContextMenuWrapper(
    private val bounds: Rect,
    private val actions: PersistentList<DialogueMenuAction>,
    private val onDismiss: () -> Unit,
    private val onEvent: (UiEvent) -> Unit,
    private val item: ContactItem
) {
    @Composable
    operator fun invoke() {
        DialogueContextMenu(bounds, actions, onDismiss, onEvent, item)
    }
}
