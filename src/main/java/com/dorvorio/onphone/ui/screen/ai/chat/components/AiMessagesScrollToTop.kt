/*
 * Sets the int scroll state to 0 only when the visibility state is false; while it is true, run
 * returns without changing anything.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableIntState

private class AiMessagesScrollToTop(
	private val visibleState: State<Boolean>,
	private val scrollState: MutableIntState
) {
	suspend fun run() {
        if (visibleState.value) {
            return;
        } else {
            scrollState.intValue = 0
        }
    }
}
