/*
 * Records where an element sits in the window, as a Rect in shared state, each time it is called
 * with layout coordinates.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

internal class RecentsCallListBoundsUpdater(
    private val padding: Float,
    private val bounds: MutableState<Rect>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val boundsInWindow = coordinates.positionInWindow()
        val size = coordinates.size
        // Only the bottom edge is extended by padding: y 200, height 72 and padding 8 give bottom
        // 280. Writing the state makes its readers recompose.
        bounds.value = Rect(
            left = boundsInWindow.x,
            top = boundsInWindow.y,
            right = boundsInWindow.x + size.width,
            bottom = boundsInWindow.y + size.height + padding,
        )
    }
}
