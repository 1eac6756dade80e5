/*
 * Passes the composed SendMessageData unchanged to the callback inside a SendMessage event on each
 * invocation.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.domain.model.message.SendMessageData
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class SendMessageHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : (SendMessageData) -> Unit {
    override fun invoke(data: SendMessageData) {
        onEvent(DialogueViewModelV2.UiEvent2.SendMessage(data))
    }
}
