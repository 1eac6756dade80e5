/*
 * Applies a contact's blocked state to the blacklist while the UI input state's progress flag is
 * raised for the length of the call.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.DialogueListItem
import kotlinx.coroutines.flow.update

class OnUpdateBlocked(
    private val item: DialogueListItem.ContactItem,
    private val viewModel: DialoguesViewModelV2

) {
    suspend operator fun invoke() {
        viewModel.uiInputState.update {
            it.copy(progress = true)
        }
        try {
            viewModel.blacklist.update(item.dialogue.toNumberSimplified, item.isBlocked)
        } finally {
            viewModel.uiInputState.update {
                it.copy(progress = false)
            }
        }
    }
}
