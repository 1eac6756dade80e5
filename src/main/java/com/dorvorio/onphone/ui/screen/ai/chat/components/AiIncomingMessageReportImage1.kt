/*
 * Binds one incoming message item to a report callback; invoking with an image URL passes both the
 * message and the URL along.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.list.item.AiMessageItem

private class AiIncomingMessageReportImage1(
	private val onReport: (AiMessageItem.IncomingMessage, String) -> Unit,
	private val receiver: AiMessageItem.IncomingMessage
) : (String) -> Unit {
    override fun invoke(url: String) {
        onReport(receiver, url);
    }
}
