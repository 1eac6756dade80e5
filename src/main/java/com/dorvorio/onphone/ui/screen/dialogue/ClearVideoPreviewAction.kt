/*
 * Callable that resets a nullable string state to null each time it is invoked.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState

private class ClearVideoPreviewAction(
    private val state: MutableState<String?>
) : () -> Unit {

    override fun invoke() {
        state.value = null
    }
}
