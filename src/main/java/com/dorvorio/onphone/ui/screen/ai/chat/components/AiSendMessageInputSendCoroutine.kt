/*
 * Cleans up after a send: it waits 200 ms, clears the text field with the cursor at its end when
 * clearText is set, then hides the keyboard if a controller exists.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd

internal suspend fun AiSendMessageInputSendCoroutine(
    clearText: Boolean,
    textFieldState: TextFieldState,
    keyboardController: SoftwareKeyboardController?,
) {
    delay(200)
    if (clearText) {
        // Reset the input field to an empty text
        textFieldState.setTextAndPlaceCursorAtEnd("")
    }
    keyboardController?.hide()
}
