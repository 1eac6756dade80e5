/*
 * Sets the visibility flag at once when showing, but clears it only after a 120 ms delay when
 * hiding.
 */
package com.dorvorio.onphone.ui.components.utils

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun updateDelayedVisibleState(
    shouldShow: Boolean,
    isVisible: MutableState<Boolean>
) {
    if (shouldShow) {
        isVisible.value = true
    } else {
        delay(120)
        isVisible.value = false
    }
}
