package com.dorvorio.onphone.ui.components.menu

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Performs the final placement pass for the subcomposed menu content.
 */
class PlacementLambda(
    private val placeables: List<Placeable>,
    private val constraints: Constraints,
    private val offsetX: Float,
    private val offsetY: Float
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            // Every placeable gets the same position, so several would overlap. Example: maxWidth
            // 1080, width 700, offsetX -36.0 gives x 344; toInt truncates toward zero.
            placeables.forEach { placeable ->
                // Right-aligned to the available width, then shifted by offsetX
                placeable.placeRelative(
                    constraints.maxWidth - placeable.width + offsetX.toInt(),
                    offsetY.toInt()
                )
            }
        }
    }
}
