/*
 * Stores the value of an OptionChanged event as the selected option in chatState. Any other event
 * type fails the cast with ClassCastException.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.ChatUiEvent
import unnamed.OptionChanged

internal class UiEventOptionChanged(
    private val viewModel: AiChatViewModel,
    private val action: ChatUiEvent,
) {

    fun run(): Unit {
        viewModel.chatState.update {
            it.copy(selectedOption = (action as OptionChanged).value)
        }
        return Unit
    }

}
