/*
 * Combines the header, settings, messages, recording state and loading flag into one chat UI
 * state. The recording state is wrapped in an audio input state on the way.
 */
package com.dorvorio.onphone.viewmodel.ai

import unnamed.AiChatUiState
import unnamed.AudioInputState
import unnamed.ChatHeader
import unnamed.ChatMessages
import unnamed.ChatSettings
import unnamed.RecordingState

internal class AiChatViewModelUiState1 {
    suspend operator fun invoke(
        header: ChatHeader,
        settings: ChatSettings,
        messages: ChatMessages,
        recording: RecordingState,
        isLoading: Boolean
    ): AiChatUiState {
        val audioInput = AudioInputState(recording)
        // The argument order differs from the parameters: messages comes before settings.
        return AiChatUiState(header, messages, settings, audioInput, isLoading)
    }
}
