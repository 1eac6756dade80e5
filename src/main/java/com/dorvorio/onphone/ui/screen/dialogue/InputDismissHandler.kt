/*
 * Sends a new InputDismissed event to the callback each time it is invoked.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class InputDismissHandler(
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(DialogueViewModelV2.UiEvent2.InputDismissed())
    }
}
