/*
 * Hides a Material 3 bottom sheet from a coroutine and then calls onHidden, acting as a plain
 * no-argument callback.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
internal class CloseSheetAction(
    private val sheetState: SheetState,
    private val onHidden: () -> Unit,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // Hide the sheet first, then notify once the animation has finished.
        scope.launch { sheetState.hide() }
            .invokeOnCompletion {
                // Completion also fires on cancellation, so this check skips onHidden when the
                // sheet is still showing.
                if (!sheetState.isVisible) {
                    onHidden()
                }
            }
    }
}
