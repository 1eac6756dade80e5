/*
 * Hides the recognition options sheet in the given scope and calls onDismiss after the hide
 * finishes.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
private class SelectRecognitionOptionsCloseAction(
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The visibility check skips onDismiss when the hide job ends, for example by
        // cancellation, with the sheet still showing.
        scope.launch { sheetState.hide() }.invokeOnCompletion { if (!sheetState.isVisible) onDismiss() }
    }
}
