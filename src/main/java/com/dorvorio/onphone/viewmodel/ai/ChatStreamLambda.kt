/*
 * When the view model has no local chat id to open, this starts the assistant chat setup and
 * decides whether the chat counts as new.
 */
package com.dorvorio.onphone.viewmodel.ai

import com.dorvorio.onphone.domain.model.ai.AiChatInputType
import kotlinx.coroutines.flow.FlowCollector

internal class ChatStreamLambda(
    private val viewModel: AiChatViewModel,
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        val params = viewModel.createParams
        if (params?.chatLocalId == null) {
            // The chat counts as new when there is no chat state yet, there are no create params,
            // or the params ask for the ONPHONE_HELPER type.
            val isNew = viewModel.chatState.value == null ||
                params == null ||
                params.type == AiChatInputType.ONPHONE_HELPER
            viewModel.launchSafely {
                viewModel.initAiAssistantChat(true, isNew)
            }
        }
    }
}
