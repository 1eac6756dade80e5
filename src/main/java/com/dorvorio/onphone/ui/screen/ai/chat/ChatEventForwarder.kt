package com.dorvorio.onphone.ui.screen.ai.chat

import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import unnamed.ChatEvent

/**
 * Adapts the view model's onEvent into a plain (ChatEvent) -> Unit callback.
 */
class ChatEventForwarder(
    private val viewModel: AiChatViewModel,
) : (ChatEvent) -> Unit {
    override fun invoke(event: ChatEvent) {
        viewModel.onEvent(event)
    }
}
