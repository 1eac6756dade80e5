/*
 * Places the menu below its anchor, or above it when it would run past the bottom of the available
 * height. On each measure pass it subcomposes the menu column and measures it with the incoming
 * constraints. It then picks a vertical offset from the anchor rect and the gap, and hands the
 * placeables to PlacementLambda inside a layout that fills the maximum size.
 */
package com.dorvorio.onphone.ui.components.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Subcomposes, measures, and positions a menu based on the anchor bounds.
 */
class MenuSubcomposeLambda(
    private val anchorBounds: Rect,
    private val gap: Float,
    private val density: Density,
    private val content: @Composable ColumnScope.() -> Unit
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override operator fun invoke(
        subcomposeMeasureScope: SubcomposeMeasureScope,
        constraints: Constraints
    ): MeasureResult {
        val placeables = subcomposeMeasureScope.subcompose("menu") {
            MenuColumnContent(content)
        }.map { it.measure(constraints) }
        // The tallest placeable gives the menu height, and no placeables gives 0.
        val menuHeight = placeables.maxOfOrNull { it.height }?.toFloat() ?: 0f
        // Show the menu above the anchor when it doesn't fit below it
        val menuY = if (anchorBounds.bottom + gap + menuHeight > constraints.maxHeight) {
            // Example: anchor top 1700, bottom 1800, gap 40, menu 500, maxHeight 2000; 2340
            // exceeds 2000, so y is 1700 − 500 − 40 = 1160.
            anchorBounds.top - menuHeight - gap
        } else {
            anchorBounds.bottom + gap
        }
        // This is a pixel value, so at density 2 it is −24px; PlacementLambda adds it to the
        // right-aligned x and moves the menu left.
        val xShift = -with(density) { 12.dp.toPx() }
        return subcomposeMeasureScope.layout(
            constraints.maxWidth,
            constraints.maxHeight,
            placementBlock = PlacementLambda(placeables, constraints, xShift, menuY)
        )
    }
}
