package com.dorvorio.onphone.ui.screen.ai.chat.components

/**
 * A stateless singleton, so one shared instance serves every local message.
 */
private object AiIncomingLocalForward : () -> Unit {
	// Forwarding a local message has no effect
	override fun invoke() {
    }
}
