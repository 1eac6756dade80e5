/*
 * Handler behind the menu's send-SMS entry: it dismisses the menu, then emits a DialogueClicked
 * event for the item.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent

internal class DialogueClickAction(
    private val onDismiss: () -> Unit,
    private val onEvent: (UiEvent) -> Unit,
    private val item: ContactItem
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
        onEvent(UiEvent.DialogueClicked(item))
    }
}
