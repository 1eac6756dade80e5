/*
 * Adds 1000 ms to the recorded time in the UI state once a second, after an initial one-second
 * wait, and asks the model to finish at 30000 ms.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.delay

internal class RecordingTimer(private val model: DialogueViewModel) {
    suspend fun run() {
        delay(1000)
        // Runs until its coroutine is cancelled; delay is where the cancellation takes effect.
        while (true) {
            val uiStateFlow = model.uiStateFlow
            val uiState = uiStateFlow.value
            uiStateFlow.value = uiState.copy(recorded = uiState.recorded + 1000)
            // Recording stops once it reaches 30 seconds
            if (model.uiStateFlow.value.recorded == 30000L) {
                model.onRecordingFinished()
            }
            delay(1000)
        }
    }
}
