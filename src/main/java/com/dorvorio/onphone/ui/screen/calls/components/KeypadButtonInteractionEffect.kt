/*
 * Turns the press events of one interaction source into a timed pressed flag. Each press sets the
 * shared MutableState to true, waits 300 ms, then clears it. invoke keeps collecting until its
 * coroutine is cancelled, and every other interaction type is ignored.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Keeps [pressed] set for 300 ms after each press on the button. */
internal class KeypadButtonInteractionEffect(
    private val interactionSource: MutableInteractionSource,
    private val pressed: MutableState<Boolean>
) {
    suspend fun CoroutineScope.invoke() {
        // collect handles one event at a time, so a second press during the 300 ms wait is
        // processed only after that wait ends.
        interactionSource.interactions.collect {
            emitPressState(it)
        }
    }

    private suspend fun emitPressState(interaction: Interaction) {
        when (interaction) {
            is PressInteraction.Press -> {
                pressed.value = true
                // Releases are ignored, so the flag stays on for 300 ms no matter how long the
                // finger stays down.
                delay(300)
                pressed.value = false
            }

            else -> Unit
        }
    }
}
