/*
 * Pin entry handler: it closes the menu, then emits UpdatePinned for the item, whichever of the
 * pin or unpin labels was shown.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent

internal class UpdatePinnedAction(
    private val onDismiss: () -> Unit,
    private val onEvent: (UiEvent) -> Unit,
    private val item: ContactItem
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
        onEvent(UiEvent.UpdatePinned(item))
    }
}
