/*
 * Handles a tap on a contact dialogue by reading the current selection once and emitting a
 * navigation effect to that dialogue.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.DialogueListItem
import kotlinx.coroutines.flow.first

class OnDialogueClickSelected(
    private val viewModel: DialoguesViewModelV2,
    private val dialogueItem: DialogueListItem.ContactItem
) {
    suspend operator fun invoke() {
        // first() reads one value from selectedItems and then stops collecting, so later selection
        // changes do not affect this tap.
        val number = viewModel.selectedItems.first().selectedPhoneNumberId
        // With no selected phone number id, nothing is emitted and the tap does nothing.
        if (number != null) {
            viewModel.mutableEffects.emit(
                DialoguesViewModelV2.NavigationEffect.ToDialogue(
                    number,
                    dialogueItem.dialogue.toNumberSimplified
                )
            )
        }
    }
}
