package com.dorvorio.onphone.ui.screen.ai.chat

import androidx.compose.runtime.MutableState
import unnamed.ChatEvent
import unnamed.FlagSet

class FlagSetEffect(
    private val flagState: MutableState<Boolean>,
    private val onDone: (ChatEvent) -> Unit,
) {
    /**
     * Sets the flag before reporting FlagSet, so handlers see it as true.
     */
    fun run() {
        flagState.value = true
        onDone(FlagSet)
    }
}
