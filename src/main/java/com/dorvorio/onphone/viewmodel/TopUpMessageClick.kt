package com.dorvorio.onphone.viewmodel

// Extension for handling top up message click
internal suspend fun DialogueViewModelV2.onTopUpMessageClick() {
    // Emits a one-off UI event without changing any state.
    uiEvents.emit(DialogueViewModelV2.UiEvent.TopUpClicked)
}
