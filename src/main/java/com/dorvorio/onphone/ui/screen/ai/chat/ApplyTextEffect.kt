/*
 * Replaces the text field's contents with the given string and puts the cursor at the end, then
 * sends TextApplied through the callback so the caller knows the effect has run.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEvent
import com.dorvorio.onphone.ui.fragment.ai.TextApplied

class ApplyTextEffect(
    private val textState: TextFieldState,
    private val text: String,
    private val onDone: (AiChatUiEvent) -> Unit,
) {
    fun run() {
        textState.setTextAndPlaceCursorAtEnd(text)
        onDone(TextApplied)
    }
}
