/*
 * Wraps Material 3's ModalBottomSheet with the app's defaults and adds a helper for closing it.
 * The default state skips the partly expanded stop, so the sheet opens fully. The drag handle is
 * either the standard one or absent. closeSheet launches its work in the given coroutine scope and
 * attaches a completion callback, so hideSheet is handled only after that coroutine ends.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The app's modal sheet: fully expanded by default, with or without the drag handle. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(containerColor),
    showDragHandle: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) = ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    modifier = modifier,
    sheetState = sheetState,
    shape = shape,
    containerColor = containerColor,
    contentColor = contentColor,
    dragHandle = if (showDragHandle) ({ BottomSheetDefaults.DragHandle() }) else null,
    content = content,
)

/** Hides the sheet in scope, then calls hideSheet once it is no longer visible. */
@OptIn(ExperimentalMaterial3Api::class)
fun SheetState.closeSheet(scope: CoroutineScope, hideSheet: () -> Unit) {
    // invokeOnCompletion runs the callback when the launched job ends for any reason, including
    // cancellation, so AppModalBottomSheetCloseCallback is reached even if the hiding is
    // interrupted.
    scope.launch(block = AppModalBottomSheetCloseLambda(this))
        .invokeOnCompletion(AppModalBottomSheetCloseCallback(this, hideSheet))
}
