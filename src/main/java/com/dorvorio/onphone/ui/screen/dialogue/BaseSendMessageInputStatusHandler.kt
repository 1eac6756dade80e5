/*
 * Drives a press-to-send gesture with a shared sending flag: a start sets it, a cancel clears it,
 * and a release sends only while it is set.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.MutableState
import unnamed.SendPressCancelled
import unnamed.SendPressEvent
import unnamed.SendPressReleased
import unnamed.SendPressStarted

private suspend fun handleSendStatus(
    status: SendPressEvent,
    textFieldState: TextFieldState,
    onSend: () -> Unit,
    clearOnSend: Boolean,
    onCompleted: () -> Unit,
    sendingState: MutableState<Boolean>,
) {
    when (status) {
        SendPressStarted -> sendingState.value = true
        is SendPressReleased -> {
            // A release after a cancel, or a second release, finds the flag already cleared and
            // does nothing.
            if (sendingState.value) {
                sendingState.value = false
                // The field is emptied before onSend runs.
                textFieldState.setTextAndPlaceCursorAtEnd("")
                onSend()
                if (status.finished && clearOnSend) {
                    onCompleted()
                }
            }
        }
        SendPressCancelled -> sendingState.value = false
    }
}
