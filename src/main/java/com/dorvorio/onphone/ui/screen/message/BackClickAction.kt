/*
 * Turns a no-argument callback into a BackClick event sent to the given event handler.
 */
package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2

internal class BackClickAction(
    private val onEvent: (NewMessageViewModelV2.UiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(NewMessageViewModelV2.UiEvent.BackClick)
    }
}
