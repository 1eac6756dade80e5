package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import unnamed.Logger
import unnamed.PushResult
import unnamed.RepositoryEvent
import unnamed.SpeechGeneratedPayload

private suspend fun handlePayloads(handler: SpeechGenerationCompletedHandler, payload: String): PushResult {
    // Parsing happens before the try block, so exceptions it throws are not caught here.
    val parsed = handler.json.fromJson(payload, SpeechGeneratedPayload::class.java)
    try {
        // A missing payload is logged like any other failure.
        parsed!!
        handler.callRecordRepository.events.emit(RepositoryEvent.Refresh)
        (handler.speeches.repository as SpeechRepository).refresh()
    } catch (throwable: Throwable) {
        Logger.instance.error(throwable)
    }
    // Reports success even when the emit or the refresh failed.
    return PushResult(true, null, null, 6, "onphone.ai-speech-generated")
}
