/*
 * Closes the menu by writing false to menuOpenState, but only when menuOpen reads true.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun resetMenuOpenState(
    menuOpen: State<Boolean>,
    menuOpenState: MutableState<Boolean>
) {
    if (menuOpen.value) {
        menuOpenState.value = false
    }
}
