/*
 * Sets the Boolean flag state to true, then sends FlagSet through the callback.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEvent
import com.dorvorio.onphone.ui.fragment.ai.FlagSet

class FlagSetEffect(
    private val flagState: MutableState<Boolean>,
    private val onDone: (AiChatUiEvent) -> Unit,
) {
    fun run() {
        // This only ever sets the flag to true, so a FlagEventEffect on the same state that runs
        // afterwards will log.
        flagState.value = true
        onDone(FlagSet)
    }
}
