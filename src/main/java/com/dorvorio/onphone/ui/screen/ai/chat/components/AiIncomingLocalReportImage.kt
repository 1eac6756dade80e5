/*
 * Binds one local incoming message to a report callback, so invoking with an image URL reports
 * that message and URL together.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.domain.model.ai.AiChatLocalIncomingMessage

private class AiIncomingLocalReportImage(
	private val onReport: (AiChatLocalIncomingMessage, String) -> Unit,
	private val message: AiChatLocalIncomingMessage
) : (String) -> Unit {
	override fun invoke(url: String) {
        onReport(message, url)
    }
}
