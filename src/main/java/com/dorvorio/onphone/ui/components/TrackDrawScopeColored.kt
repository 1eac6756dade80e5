package com.dorvorio.onphone.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws nothing, so the track shows no ticks.
internal object TrackDrawScopeColored : (DrawScope, Offset, Color) -> Unit {
    /**
     * The colour argument is ignored, so tick colours from SliderColors have no effect.
     */
    override fun invoke(drawScope: DrawScope, offset: Offset, color: Color) {}
}
