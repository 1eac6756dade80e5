package com.dorvorio.onphone.viewmodel

// Extension for emitting review requested event
internal suspend fun DialogueViewModelV2.emitReviewRequested() {
    // Emits a one-off UI event without changing any state.
    uiEvents.emit(DialogueViewModelV2.UiEvent.ReviewRequested)
}
