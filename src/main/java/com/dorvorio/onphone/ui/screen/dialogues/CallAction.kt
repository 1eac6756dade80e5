package com.dorvorio.onphone.ui.screen.dialogues

import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent

internal class CallAction(
    private val onDismiss: () -> Unit,
    private val onEvent: (UiEvent) -> Unit,
    private val item: ContactItem
) : Function0<Unit> {
    /**
     * Dismiss runs first, then a single Call event carrying the same item.
     */
    override fun invoke() {
        onDismiss()
        onEvent(UiEvent.Call(item))
    }
}
