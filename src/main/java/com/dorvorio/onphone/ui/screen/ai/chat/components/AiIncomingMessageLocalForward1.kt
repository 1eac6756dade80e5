/*
 * Binds one incoming message item to a forward callback, so each no-argument invocation forwards
 * that same message.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.list.item.AiMessageItem

private class AiIncomingMessageLocalForward1(
	private val onForward: (AiMessageItem.IncomingMessage) -> Unit,
	private val message: AiMessageItem.IncomingMessage
) : () -> Unit {
	override fun invoke() {
        onForward(message)
    }
}
