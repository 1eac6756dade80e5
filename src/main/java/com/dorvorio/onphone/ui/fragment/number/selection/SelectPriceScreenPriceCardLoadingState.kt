/*
 * If the flag is false, it waits 3000 ms and then sets it true. If the flag is already true, it
 * returns at once.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun SelectPriceScreenPriceCardLoadingState(
    loadingState: MutableState<Boolean>
) {
    if (!loadingState.value) {
        // If the caller's coroutine is cancelled during this wait, the flag stays false.
        delay(3000)
        loadingState.value = true
    }
}
