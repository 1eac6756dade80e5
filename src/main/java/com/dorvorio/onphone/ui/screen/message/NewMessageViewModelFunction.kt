/*
 * Callback that forwards each message action unchanged to the view model's onMessageAction
 * handler, adding no logic.
 */
package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import unnamed.MessageAction

private class NewMessageViewModelFunction(
    private val viewModel: NewMessageViewModel,
) : (MessageAction) -> Unit {
    override fun invoke(p1: MessageAction) {
        viewModel.onMessageAction(p1)
    }
}
