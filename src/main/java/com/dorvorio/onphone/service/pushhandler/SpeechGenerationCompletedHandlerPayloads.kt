/*
 * Handles a speech-generated push by parsing its JSON, telling call records to refresh and then
 * refreshing the speech repository, and it logs a failure in those refreshes but still reports the
 * push as handled.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.CallRecordRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.usecase.ai.TextToSpeechUseCase
import com.google.gson.Gson
import unnamed.Logger
import unnamed.RepositoryEvent
import unnamed.SpeechGeneratedPayload

class SpeechGenerationCompletedHandler(
    val json: Gson,
    val callRecordRepository: CallRecordRepository,
    val speeches: TextToSpeechUseCase,
) : PayloadsHandler() {
    override suspend fun handlePayloads(payload: String): HandlerResult = handlePayloads(this, payload)
}

private suspend fun handlePayloads(handler: SpeechGenerationCompletedHandler, payload: String): HandlerResult {
    // Parsing sits outside the try, so a Gson syntax error propagates instead of being logged.
    val parsed = handler.json.fromJson(payload, SpeechGeneratedPayload::class.java)
    try {
        // A missing payload is logged like any other failure.
        parsed!!
        // Call records are told to refresh before the speech list, so a failure here skips the
        // speech refresh.
        handler.callRecordRepository.events.emit(RepositoryEvent.Refresh)
        (handler.speeches.repository as SpeechRepository).refresh()
    } catch (throwable: Throwable) {
        Logger.instance.error(throwable)
    }
    return HandlerResult(true, destination = "onphone.ai-speech-generated")
}
