/*
 * Adapts a two-argument report callback to a one-argument URL function by fixing the incoming
 * message item it reports.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.list.item.AiMessageItem

private class AiIncomingMessageReportImage2(
	private val onReport: (AiMessageItem.IncomingMessage, String) -> Unit,
	private val receiver: AiMessageItem.IncomingMessage
) : (String) -> Unit {
    override fun invoke(url: String) {
        onReport(receiver, url);
    }
}
