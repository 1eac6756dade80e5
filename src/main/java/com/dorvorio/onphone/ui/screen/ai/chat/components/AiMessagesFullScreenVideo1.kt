/*
 * Invoked with a URL, stores it in the shared nullable video state, replacing any earlier value.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.runtime.MutableState

private class AiMessagesFullScreenVideo1(
	private val videoState: MutableState<String?>
) : (String) -> Unit {
	override fun invoke(url: String) {
        videoState.value = url;
    }
}
