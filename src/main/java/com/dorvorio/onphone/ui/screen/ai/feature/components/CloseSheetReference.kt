/*
 * Callable that animates the given sheet closed in its scope and then reports the dismissal.
 */
package com.dorvorio.onphone.ui.screen.ai.feature.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class CloseSheetReference(
    val sheetState: SheetState,
    val scope: CoroutineScope,
    val onDismiss: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // Completion also runs after cancellation, so onDismiss fires only when the sheet
            // actually ended up hidden.
            if (!sheetState.isVisible) this.onDismiss()
        }
    }
}
