package com.dorvorio.onphone.viewmodel

/**
 * Emits [DialogueViewModelV2.UiEvent.ShowContact] for the current
 * [DialogueViewModelV2.DialogueUiState.contact].
 *
 * Returns without emitting when no contact is set.
 */
public suspend fun DialogueViewModelV2.emitShowContact() {
    // Reads the current snapshot once; a contact set afterwards is not seen here.
    val contact = uiState.value.contact ?: return
    uiEvents.emit(DialogueViewModelV2.UiEvent.ShowContact(contact))
}
