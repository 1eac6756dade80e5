/*
 * Drives the message input from the view model's Playback state through a caller-owned flag that
 * marks a pending send. IdleState sets the flag, Done clears it, and ErrorState acts only while
 * the flag is set.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal fun handleSendState(
    viewState: DialogueViewModelV2.Playback,
    textState: TextFieldState,
    onSent: () -> Unit,
    dismissOnError: Boolean,
    onError: () -> Unit,
    sendingFlag: MutableState<Boolean>
) {
    when (viewState) {
        DialogueViewModelV2.Playback.IdleState -> {
            sendingFlag.value = true
        }

        is DialogueViewModelV2.Playback.ErrorState -> {
            // Only react once per send: clear the input and notify while the flag is still set
            if (sendingFlag.value) {
                sendingFlag.value = false
                textState.setTextAndPlaceCursorAtEnd("")
                onSent()
                // onError runs only for a retryable error when dismissOnError is true; otherwise
                // only onSent fires.
                if (viewState.canRetry && dismissOnError) {
                    onError()
                }
            }
        }

        DialogueViewModelV2.Playback.Done -> {
            sendingFlag.value = false
        }
    }
}
