/*
 * Calling run passes the ColumnEvent object itself to the result callback.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import unnamed.ColumnEvent

private class AiMessagesResultSender(
	private val onResult: (ColumnEvent) -> Unit
) {
	fun run() {
        onResult(ColumnEvent);
    }
}
