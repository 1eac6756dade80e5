/*
 * Menu action that closes the menu and then emits an AddContact event for its item; an instance
 * can be passed directly as a no-argument click handler.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent

internal class AddContactAction(
    private val onDismiss: () -> Unit,
    private val onEvent: (UiEvent) -> Unit,
    private val item: ContactItem
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
        onEvent(UiEvent.AddContact(item))
    }
}
