/*
 * Shows a dialogue row's context menu as an overlay anchored to the row's bounds, with the menu
 * body built by DialogueContextMenuContent.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalClipboard
import com.dorvorio.onphone.ui.components.menu.AppContextMenuOverlay
import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent
import kotlinx.collections.immutable.PersistentList

/** The context menu of a dialogue row, anchored at the row's [bounds]. */
@Composable
internal fun DialogueContextMenu(
    bounds: Rect,
    actions: PersistentList<DialogueMenuAction>,
    onDismiss: () -> Unit,
    onEvent: (UiEvent) -> Unit,
    item: ContactItem
) {
    // The scope and the clipboard are taken in this composable, and the content is built before
    // the overlay, which invokes it with its own receiver.
    val content = DialogueContextMenuContent(
        item, actions, onDismiss, onEvent, rememberCoroutineScope(), LocalClipboard.current
    )
    AppContextMenuOverlay(anchorBounds = bounds, onDismiss = onDismiss) { content(this) }
}
