package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import unnamed.Logger
import unnamed.PushResult

private suspend fun handlePayloads(handler: SpeechGenerationFailedHandler): PushResult {
    try {
        (handler.speeches.repository as SpeechRepository).refresh()
    } catch (throwable: Throwable) {
        Logger.instance.error(throwable)
    }
    // Reports success even when the refresh fails; the error is only logged.
    return PushResult(true, null, null, 6, "onphone.ai-speech-generated")
}
