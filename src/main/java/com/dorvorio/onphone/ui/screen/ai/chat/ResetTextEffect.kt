/*
 * Sets the text field to the given string with the cursor at the end and reports TextReset. It
 * does the same thing as ApplyTextEffect but sends a different event.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEvent
import com.dorvorio.onphone.ui.fragment.ai.TextReset

class ResetTextEffect(
    private val textState: TextFieldState,
    private val text: String,
    private val onDone: (AiChatUiEvent) -> Unit,
) {
    fun run() {
        textState.setTextAndPlaceCursorAtEnd(text)
        onDone(TextReset)
    }
}
