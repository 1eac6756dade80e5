package com.dorvorio.onphone.ui.screen.ai.history

import com.dorvorio.onphone.viewmodel.ai.AiHistoryViewModel
import unnamed.AiHistoryUiEvent

/**
 * Forwards every UI event unchanged to the view model's onUiEvent.
 */
internal class AiChatHistoryScreenOnUiEvent(
    private val viewModel: AiHistoryViewModel
) : Function1<AiHistoryUiEvent, Unit> {
    override fun invoke(aiHistoryUiEvent: AiHistoryUiEvent) {
        viewModel.onUiEvent(aiHistoryUiEvent)
    }
}
