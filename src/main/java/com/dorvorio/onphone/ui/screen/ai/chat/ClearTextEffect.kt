/*
 * Empties the bound text field by setting it to an empty string with the cursor at the end.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd

class ClearTextEffect(
    private val textState: TextFieldState,
) {
    fun run() {
        textState.setTextAndPlaceCursorAtEnd("")
    }
}
