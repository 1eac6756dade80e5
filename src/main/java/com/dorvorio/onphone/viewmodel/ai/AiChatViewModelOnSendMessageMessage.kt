/*
 * Clears the error held in the view model's chat state and leaves every other field as it was.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update

internal class AiChatViewModelOnSendMessageMessage(
	private val model: AiChatViewModel,
	private val message: AiChatViewModel.RemoteMessage,
) {

	suspend fun run(): Unit {
		model.chatState.update { it.copy(error = null) }
		return Unit
	}

}
