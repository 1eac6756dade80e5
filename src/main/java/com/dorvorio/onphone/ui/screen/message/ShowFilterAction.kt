/*
 * No-argument callback that only sets the shared filter flag to true.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState

internal class ShowFilterAction(
    private val showFilter: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showFilter.value = true
    }
}
