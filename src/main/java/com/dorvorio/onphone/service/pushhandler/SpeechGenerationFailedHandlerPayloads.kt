/*
 * Handles a speech-failed push by refreshing the speech repository, ignoring the payload and
 * logging any refresh failure.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.usecase.ai.TextToSpeechUseCase
import unnamed.Logger

class SpeechGenerationFailedHandler(val speeches: TextToSpeechUseCase) : PayloadsHandler() {
    override suspend fun handlePayloads(payload: String): HandlerResult = handlePayloads(this)
}

private suspend fun handlePayloads(handler: SpeechGenerationFailedHandler): HandlerResult {
    try {
        (handler.speeches.repository as SpeechRepository).refresh()
    } catch (throwable: Throwable) {
        Logger.instance.error(throwable)
    }
    // The destination matches the completed handler, and the push counts as handled even when the
    // refresh failed.
    return HandlerResult(true, destination = "onphone.ai-speech-generated")
}
