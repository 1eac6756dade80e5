/*
 * Stores a successful recognition outcome in the result state, ignores a skipped one, and in both
 * cases then reports the outcome as handled.
 */
package com.dorvorio.onphone.ui.screen.ai.recognize

import androidx.compose.runtime.MutableState
import unnamed.RecognitionOutcome
import unnamed.RecognitionOutcomeHandled
import unnamed.RecognitionSkipped
import unnamed.RecognitionSuccess
import unnamed.RecognizeUiEvent

internal suspend fun handleRecognizeState(
    state: RecognitionOutcome,
    onFinished: (RecognizeUiEvent) -> Unit,
    resultState: MutableState<RecognitionSuccess?>,
) {
    when (state) {
        is RecognitionSkipped -> Unit
        is RecognitionSuccess -> resultState.value = state
    }
    // Reached for both outcome kinds, including skips.
    onFinished(RecognitionOutcomeHandled)
}
