package com.dorvorio.onphone.viewmodel

/**
 * Pushes [DialogueViewModelV2.UiEvent.ShowToast] with the thread's
 * address onto [uiEvents].
 */
public suspend fun DialogueViewModelV2.emitShowToast() {
    // The toast carries the raw address, not the formatted display name.
    uiEvents.emit(DialogueViewModelV2.UiEvent.ShowToast(address))
}
