/*
 * Dismisses the error dialog by setting errorDialog to null in chatState, leaving the other fields
 * unchanged.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update

internal class UiEventClearErrorDialog(
	private val viewModel: AiChatViewModel,
) {

	fun run(): Unit {
		viewModel.chatState.update {
			it.copy(errorDialog = null)
		}
		return Unit
	}

}
