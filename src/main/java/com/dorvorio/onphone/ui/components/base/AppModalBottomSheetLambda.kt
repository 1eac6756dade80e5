/*
 * Composable function object that holds every sheet setting given to its constructor. When
 * invoked, it renders AppModalBottomSheet with those settings.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
private class AppModalBottomSheetLambda(
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val sheetState: SheetState,
    private val shape: androidx.compose.ui.graphics.Shape,
    private val containerColor: Color,
    private val contentColor: Color,
    private val dragHandle: Boolean,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The dragHandle flag is passed as showDragHandle, and onDismiss becomes onDismissRequest.
        // The stored content is wrapped in a new lambda that calls it, instead of being passed on
        // directly.
        AppModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier,
            sheetState = sheetState,
            shape = shape,
            containerColor = containerColor,
            contentColor = contentColor,
            showDragHandle = dragHandle,
            content = { content() }
        )
    }
}
