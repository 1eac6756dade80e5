/*
 * Resets a nullable error string held in Compose state to null when called with no arguments.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.MutableState

internal class ClearErrorAction(
    private val state: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}
