package com.dorvorio.onphone.domain.usecase.ai

import com.dorvorio.onphone.data.network.api.SpeechResponse
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.repository.ai.AskAiRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.model.ai.QuickTextQueryType

/** Text to speech: writes a text with the AI when asked, and speaks a text in a chosen voice. */
class TextToSpeechUseCase(
    val repository: SpeechRepository,
    private val askAi: AskAiRepository,
) {
    suspend fun generate(text: String, voice: String, language: String, limitReached: Boolean): SpeechResponse =
        repository.generate(text, voice, language, limitReached)

    suspend fun generateText(
        type: QuickTextQueryType?,
        language: String,
        maxLength: Int,
        subject: String?,
        limitReached: Boolean,
    ): String = askAi.getAskAiWrite(subject, type, language, maxLength) ?: throw UnknownNetworkErrorException()
}
