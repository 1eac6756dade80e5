package com.dorvorio.onphone.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws nothing, so the track shows no stop indicator.
internal object TrackDrawScope : (DrawScope, Offset) -> Unit {
    /**
     * One shared instance, so every track gets the same callback.
     */
    override fun invoke(drawScope: DrawScope, offset: Offset) {}
}
