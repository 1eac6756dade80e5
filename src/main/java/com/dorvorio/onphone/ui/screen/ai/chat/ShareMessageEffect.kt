/*
 * Puts the formatted text of a chat message result into the text field, then sends a ShareRequest
 * that carries the original result to the callback.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import android.content.Context
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import unnamed.ChatEvent
import unnamed.ChatMessage.MessageResult
import unnamed.MessageText
import unnamed.ShareRequest

class ShareMessageEffect(
    private val messageResult: MessageResult,
    private val onShare: (ChatEvent) -> Unit,
    private val textState: TextFieldState,
    private val context: Context,
) {
    fun run() {
        // When the result has no message, the field is left as it is, but the share request is
        // still sent.
        messageResult.message()?.let { message ->
            val formatted = MessageText.format(message = message, context = context).orEmpty()
            textState.setTextAndPlaceCursorAtEnd(formatted)
        }
        onShare(ShareRequest(messageResult))
    }
}
