/*
 * Sets the state true when visible is false and leaves it unchanged when visible is true.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.compose.runtime.MutableState

private fun SelectPriceScreenPriceCardVisibleStateEffect(
    visible: Boolean, visibleState: MutableState<Boolean>
) {
    if (!visible) visibleState.value = true
}
