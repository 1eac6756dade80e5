/*
 * Zero-argument callback that clears a shared nullable string state by setting it to null.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState

class MessagesColumnClearAction(
    private val state: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        state.value = null
    }
}
