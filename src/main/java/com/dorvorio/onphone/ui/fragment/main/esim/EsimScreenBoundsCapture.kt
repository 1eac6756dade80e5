/*
 * Records a layout's position and size, relative to the composition root, into shared state that
 * other code can read.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

internal class EsimScreenBoundsCapture(
    private val bounds: MutableState<Rect?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Each call overwrites the previous rect, so the state holds the most recently reported
        // layout.
        bounds.value = coordinates.boundsInRoot()
    }
}
