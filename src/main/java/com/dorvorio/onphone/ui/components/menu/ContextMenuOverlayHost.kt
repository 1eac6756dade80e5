/*
 * Shows the context menu overlay. It reads the current density, opens a box that knows its
 * constraints, and passes that box's scope to an OverlayBoxContent built from the anchor bounds,
 * the dismiss callback and the menu items.
 */
package com.dorvorio.onphone.ui.components.menu

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity

/**
 * Renders the anchored dropdown overlay above the active screen content.
 */
@Composable
fun AppContextMenuOverlay(
    anchorBounds: Rect,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val density = LocalDensity.current
    BoxWithConstraints {
        OverlayBoxContent(density, content, anchorBounds, onDismiss)(this)
    }
}
