/*
 * Emits a navigation effect that opens the add-contact screen for the dialogue carried by an
 * AddContact event.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.NavigationEffect
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent

class NavigateToAddContactAction(
    private val viewModel: DialoguesViewModelV2,
    private val event: UiEvent.AddContact
) {
    suspend operator fun invoke() {
        val dialogueItem = event.item
        // The number is passed in its simplified form, with the item's contact.
        viewModel.mutableEffects.emit(
            NavigationEffect.ToAddContact(
                number = dialogueItem.dialogueId.toNumberSimplified,
                contact = dialogueItem.contact
            )
        )
    }
}
