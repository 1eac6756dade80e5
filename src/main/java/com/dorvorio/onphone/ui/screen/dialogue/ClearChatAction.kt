/*
 * Wraps sending the ClearChat event as a no-argument callback, one event per call.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal class ClearChatAction(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(DialogueViewModelV2.UiEvent2.ClearChat)
    }
}
