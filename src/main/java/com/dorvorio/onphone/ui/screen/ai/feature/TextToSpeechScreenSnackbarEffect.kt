/*
 * Shows an Error state's message through the message host, then reports ErrorShown through
 * onEvent; any other state does nothing.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import unnamed.MessageHost
import unnamed.TextToSpeechEvent
import unnamed.TextToSpeechState
import unnamed.showMessage

internal suspend fun textToSpeechScreenSnackbarEffect(
    state: TextToSpeechState,
    messageHost: MessageHost,
    onEvent: (TextToSpeechEvent) -> Unit,
) {
    if (state is TextToSpeechState.Error) {
        messageHost.showMessage(state.message)
        // Reported only after showMessage returns, so the acknowledgement follows the message.
        onEvent(TextToSpeechEvent.ErrorShown)
    }
    return
}
