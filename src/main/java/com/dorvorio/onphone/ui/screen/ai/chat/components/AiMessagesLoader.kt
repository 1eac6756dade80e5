/*
 * Suspends while the scrollList helper runs on the held list state with the argument 3.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.utils.scrollList
import unnamed.MessageListState

private class AiMessagesLoader(
	private val listState: MessageListState
) {
	suspend fun run() {
        scrollList(listState, 3);
    }
}
