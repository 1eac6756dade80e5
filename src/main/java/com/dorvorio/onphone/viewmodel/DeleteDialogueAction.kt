/*
 * Deletes a dialogue through the view model while the internetEnabledEvent flag in the shared
 * input state is set.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.DialogueListItem
import kotlinx.coroutines.flow.update

class DeleteDialogueAction(
    private val viewModel: DialoguesViewModelV2,
    private val item: DialogueListItem.ContactItem
) {
    suspend operator fun invoke() {
        viewModel.uiInputState.update { it.copy(internetEnabledEvent = true) }
        try {
            viewModel.getDialogues.delete(item.dialogueId)
        } finally {
            // Clears the flag even when the delete throws.
            viewModel.uiInputState.update { it.copy(internetEnabledEvent = false) }
        }
    }
}
