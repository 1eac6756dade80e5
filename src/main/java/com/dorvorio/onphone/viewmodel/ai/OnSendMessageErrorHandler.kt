/*
 * When a send fails, sets the chat status back to ChatIdle if it is not already, then hands the
 * error to AiChatViewModel.handleError.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.ChatIdle

internal class OnSendMessageErrorHandler(
	private val viewModel: AiChatViewModel,
) {

	suspend fun handle(error: Throwable) {
		viewModel.chatState.update { state ->
			val hasError = state.status != ChatIdle
			if (!hasError) state else state.copy(status = ChatIdle)
		}
		AiChatViewModel.handleError(viewModel, error)
	}

}
