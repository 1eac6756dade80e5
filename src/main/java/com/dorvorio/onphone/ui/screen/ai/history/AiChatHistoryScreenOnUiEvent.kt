/*
 * Function object that forwards each history UI event, unchanged, to the held view model's
 * onUiEvent.
 */
package com.dorvorio.onphone.ui.screen.ai.history

import com.dorvorio.onphone.viewmodel.ai.AiHistoryViewModel
import unnamed.AiHistoryEvent

internal class AiChatHistoryScreenOnUiEvent(
    private val viewModel: AiHistoryViewModel
) : Function1<AiHistoryEvent, Unit> {
    override fun invoke(aiHistoryUiEvent: AiHistoryEvent) {
        viewModel.onUiEvent(aiHistoryUiEvent)
    }
}
