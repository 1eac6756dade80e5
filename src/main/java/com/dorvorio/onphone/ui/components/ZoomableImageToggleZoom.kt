/*
 * Switches the shared zoom state between 1x and 4x each time it is invoked.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.MutableFloatState

internal class ZoomableImageToggleZoom(
    private val scale: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
) : () -> Unit {

    override fun invoke() {
        val newScale = if (scale.floatValue > 1f) {
            // Zooming out also clears the pan, so the image returns centred; zooming in leaves the
            // offsets as they are.
            offsetX.floatValue = 0f; offsetY.floatValue = 0f; 1f
        } else {
            4f
        }
        scale.floatValue = newScale
    }
}
