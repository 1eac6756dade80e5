/*
 * Handler that sets the shared visibility flag to true, which shows whatever observes that flag.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState

internal class ShowVisibleState(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
