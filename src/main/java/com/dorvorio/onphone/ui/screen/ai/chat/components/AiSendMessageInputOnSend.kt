/*
 * Guards a send action: when the input is enabled and the message has content, it forwards the
 * message and then starts input cleanup in the given scope.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dorvorio.onphone.domain.model.message.SendMessageData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class AiSendMessageInputOnSend(
    private val isEnabled: Boolean,
    private val attachments: ImmutableList<*>?,
    private val allowEmptyMessage: Boolean,
    private val onSend: (SendMessageData) -> Unit,
    private val scope: CoroutineScope,
    private val clearText: Boolean,
    private val textFieldState: TextFieldState,
    private val keyboardController: SoftwareKeyboardController?,
) : (SendMessageData) -> Unit {
    override fun invoke(message: SendMessageData) {
        val text = message.text
        // A disabled input drops the message without any callback.
        if (!isEnabled) return
        // Blank text still sends when attachments are non-empty, a media file is set or
        // allowEmptyMessage is true; null attachments count as empty.
        if ((text.isNotBlank() || !attachments.isNullOrEmpty() || message.mediaFile != null || allowEmptyMessage)) {
            onSend(message)
            scope.launch { AiSendMessageInputSendCoroutine(clearText, textFieldState, keyboardController) }
        }
    }
}
