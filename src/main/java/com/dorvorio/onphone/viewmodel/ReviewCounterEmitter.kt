package com.dorvorio.onphone.viewmodel

// Extension for emitting review counter event
internal suspend fun DialogueViewModelV2.emitReviewCounter() {
    // Emits a one-off UI event without changing any state.
    uiEvents.emit(DialogueViewModelV2.UiEvent.ReviewCounterEvent)
}
