/*
 * Clears the stored AI chat history first and then the speech data, through the two given
 * repositories.
 */
package com.dorvorio.onphone.domain.usecase.ai

import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository

suspend fun clearAiHistoryStep(
    chatRepository: AiChatRepository,
    speechRepository: SpeechRepository,
) {
    chatRepository.clearChatHistory()
    speechRepository.clearSpeech()
}
