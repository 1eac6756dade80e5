package com.dorvorio.onphone.ui.screen.ai.chat

import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEvent

/**
 * Adapts the view model's onEvent into a plain (AiChatUiEvent) -> Unit callback.
 */
class ChatEventForwarder(
    private val viewModel: AiChatViewModel,
) : (AiChatUiEvent) -> Unit {
    override fun invoke(event: AiChatUiEvent) {
        viewModel.obtainEvent(event)
    }
}
