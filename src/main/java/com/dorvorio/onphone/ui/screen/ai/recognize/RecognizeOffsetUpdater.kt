/*
 * Copies a measured integer size into a float rectangle at the origin, for example 1080x720
 * becomes Rect(0, 0, 1080, 720).
 */
package com.dorvorio.onphone.ui.screen.ai.recognize

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize

internal suspend fun updateRecognizeOffset(
    sizeState: MutableState<IntSize?>,
    offsetState: MutableState<Rect>,
) {
    val size = sizeState.value
    // While no size has been measured, the old rectangle stays.
    if (size != null) {
        offsetState.value = Rect(Offset(0f, 0f), Size(size.width.toFloat(), size.height.toFloat()))
    }
}
