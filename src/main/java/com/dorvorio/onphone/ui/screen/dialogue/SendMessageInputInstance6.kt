package com.dorvorio.onphone.ui.screen.dialogue

/**
 * Zero-argument callback with no effect when invoked.
 */
private object SendMessageInputInstance6 : Function0<Unit> {
    override fun invoke() = Unit
}
