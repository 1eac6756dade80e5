/*
 * Handler that sets the shared visibility flag to false, which hides whatever observes that flag.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState

internal class HideVisibleState(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
