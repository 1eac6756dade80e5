/*
 * Keeps a modifier, a click handler and a request item, and renders RequestStatus with them
 * whenever invoked as a composable.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class RequestStatusRestart(private val modifier: Modifier, private val onClick: () -> Unit, private val item: com.dorvorio.onphone.domain.model.SelectNumberItem.UserNumberRequestItem, private val changed: Int) {
    @Composable
    operator fun invoke() {
        RequestStatus(modifier = modifier, onClick = onClick, item = item)
    }
}
