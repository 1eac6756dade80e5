/*
 * Turns a no-argument callback into a SendClick event sent to the given event handler.
 */
package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2

internal class SendClickAction(
    private val onEvent: (NewMessageViewModelV2.UiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(NewMessageViewModelV2.UiEvent.SendClick)
    }
}
