/*
 * Runs one recognition through the repository and maps the trimmed text to a Text or Empty result,
 * clearing loadingRecognize either way. Only non-blank text also emits Done; any failure except
 * cancellation clears loading and records the message.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun RecognizeViewModel.runRecognize(
    imageUrl: String,
    recognizeId: Long,
    payload: RecognizePayload,
): Unit = try {
    // A null response or null text trims to an empty string, which then yields Empty.
    val normalizedResult = repository.recognize(
        imageUri = imageUrl,
        callback = RecognizeCallback(
            viewModel = this,
            recognizeId = recognizeId,
            payload = payload,
        ),
    )?.text?.trim().orEmpty()
    val result = if (normalizedResult.isNotBlank()) {
        RecognizeResult.Text(normalizedResult)
    } else {
        RecognizeResult.Empty
    }
    state.update { it.copy(loadingRecognize = null, recognizeResult = result) }
    if (normalizedResult.isNotBlank()) {
        events.emit(RecognizeEvent.Done(normalizedResult))
    } else Unit
} catch (error: Throwable) {
    // Rethrown so that cancelling the coroutine is not recorded as an error.
    if (error is CancellationException) throw error
    // Every other Throwable ends loading here; errorMessage is null when the error carries no message.
    state.update { it.copy(loadingRecognize = null, errorMessage = error.message) }
}
