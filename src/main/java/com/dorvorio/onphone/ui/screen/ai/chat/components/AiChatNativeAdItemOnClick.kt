/*
 * Wraps a no-argument callback so that calling run invokes it directly.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

private class AiChatNativeAdItemOnClick(
	private val onClick: () -> Unit
) {
	fun run() {
        onClick()
    }
}
