/*
 * Adapts onEvent into a callback with no arguments that sends ShowMessageActions, without any
 * reference to a message.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

private class MessageActionsClick(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : () -> Unit {
    override fun invoke() =
        onEvent(DialogueViewModelV2.UiEvent2.ShowMessageActions)
}
