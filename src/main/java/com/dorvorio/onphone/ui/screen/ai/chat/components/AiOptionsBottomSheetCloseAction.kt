/*
 * Closes a modal bottom sheet by animating it hidden in the given scope, then reports the
 * dismissal afterwards.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
private class AiOptionsBottomSheetCloseAction(
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // onDismiss runs only if the sheet ended hidden, so a cancelled hide leaves it open.
        scope.launch { sheetState.hide() }.invokeOnCompletion { if (!sheetState.isVisible) onDismiss() }
    }
}
