/*
 * Close handler that clears the shared visibility flag. Calling it again leaves the flag false.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState

internal class HideVisibleStateOnClose(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
