/*
 * Block entry handler: it closes the menu, then emits UpdateBlocked for the item, and the same
 * event serves both the block and unblock labels.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent

internal class UpdateBlockedAction(
    private val onDismiss: () -> Unit,
    private val onEvent: (UiEvent) -> Unit,
    private val item: ContactItem
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
        onEvent(UiEvent.UpdateBlocked(item))
    }
}
