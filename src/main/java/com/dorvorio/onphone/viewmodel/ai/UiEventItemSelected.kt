/*
 * Opens an item overlay for the item carried by the event. The action must be an ItemSelected,
 * because the cast throws otherwise.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.ChatUiEvent
import unnamed.ItemOverlay
import unnamed.ItemSelected

internal class UiEventItemSelected(
	private val viewModel: AiChatViewModel,
    private val action: ChatUiEvent,
) {

    fun run(): Unit {
        viewModel.overlay.update {
			ItemOverlay((action as ItemSelected).item)
		}
        return Unit
    }

}
