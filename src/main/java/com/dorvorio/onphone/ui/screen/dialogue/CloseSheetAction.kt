/*
 * Closes a sheet as a plain callback: animates it hidden in the given scope, then calls onDismiss.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
class CloseSheetAction(
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch { sheetState.hide() }
            .invokeOnCompletion {
                // Completion also fires on cancellation, so onDismiss runs only if the sheet
                // actually ended hidden.
                if (!sheetState.isVisible) {
                    onDismiss()
                }
            }
    }
}
