/*
 * Holds an incoming message item and, given a URL, calls the report callback with that item and
 * the URL.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.list.item.AiMessageItem

private class AiIncomingMessageReportImage3(
	private val onReport: (AiMessageItem.IncomingMessage, String) -> Unit,
	private val receiver: AiMessageItem.IncomingMessage
) : (String) -> Unit {
    override fun invoke(url: String) {
        onReport(receiver, url);
    }
}
