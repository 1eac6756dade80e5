/*
 * Captures an incoming message item and forwards it through the given callback whenever this
 * no-argument function is invoked.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.list.item.AiMessageItem

private class AiIncomingMessageLocalForward2(
	private val onForward: (AiMessageItem.IncomingMessage) -> Unit,
	private val receiver: AiMessageItem.IncomingMessage
) : () -> Unit {
    override fun invoke() {
        onForward(receiver)
    }
}
