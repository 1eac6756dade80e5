/*
 * Toggles the pinned flag of a contact's dialogue, identified by its from-number id and to-number.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.DialogueListItem

class OnUpdatePinned(
    private val item: DialogueListItem.ContactItem,
    private val viewModel: DialoguesViewModelV2

) {
    suspend operator fun invoke() {
        val model = item.dialogue
        // Passes the negation of the item's current isPinned, so each call flips it.
        viewModel.dialogues.updateIsPinned(model.fromNumberId, model.toNumber, !model.isPinned)
    }
}
