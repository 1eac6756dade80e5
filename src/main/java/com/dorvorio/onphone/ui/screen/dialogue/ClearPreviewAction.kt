/*
 * Callable that clears a nullable string state by setting it to null.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState

private class ClearPreviewAction(
    private val state: MutableState<String?>
) : () -> Unit {

    override fun invoke() {
        state.value = null
    }
}
