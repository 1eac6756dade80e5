/*
 * Sends a single Clear event through the view model's events flow.
 */
package com.dorvorio.onphone.viewmodel.ai

internal suspend fun RecognizeViewModel.emitClear() {
    events.emit(RecognizeEvent.Clear)
}
