/*
 * Writes each URL it receives into the given mutable video state, overwriting the previous one.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.runtime.MutableState

private class AiMessagesFullScreenVideo2(
	private val videoState: MutableState<String?>
) : (String) -> Unit {
	override fun invoke(url: String) {
        videoState.value = url;
    }
}
