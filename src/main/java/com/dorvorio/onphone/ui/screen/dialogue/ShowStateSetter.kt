/*
 * Sets the shared flag to true on every call; it never sets the flag back to false.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState

class ShowStateSetter(
    private val showState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showState.value = true
    }
}
