/*
 * Requests dismissal through the callback only while the visibility state reads true; otherwise
 * does nothing.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState
import unnamed.DismissRequest

private suspend fun newMessageDismissEffect(
    onDismiss: (DismissRequest) -> Unit,
    visibleState: MutableState<Boolean>,
) {
    if (visibleState.value) {
        onDismiss(DismissRequest)
    }
}
