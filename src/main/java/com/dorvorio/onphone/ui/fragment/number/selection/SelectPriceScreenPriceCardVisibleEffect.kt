/*
 * Sets the state to true only when visible is false; otherwise nothing changes.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.compose.runtime.MutableState

private fun SelectPriceScreenPriceCardVisibleEffect(
    visible: Boolean, visibleState: MutableState<Boolean>
) {
    if (!visible) visibleState.value = true
}
