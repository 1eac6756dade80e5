/*
 * Function object taking a ContentDrawScope receiver, so it can serve as a draw-with-content
 * block. It converts radius to pixels with the supplied density and draws the content only in the
 * area above the bottom strip, leaving that strip undrawn.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Draws the content clipped to everything above the bottom `radius` strip
internal class BlurredBottomTwoLayerClip(private val radius: Dp, private val density: Density) :
    Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            val radiusPx = with(density) { radius.toPx() }
            val width = size.width
            val height = size.height
            // Clamped at zero so a radius taller than the content gives an empty clip. For
            // example, a height of 100px and a radius of 40px draw rows 0 to 60.
            val notBlurredHeight = (height - radiusPx).coerceAtLeast(0f)
            val notBlurredTop = 0

            val canvas = drawContext.canvas
            val previousSize = drawContext.size
            // Save, with restore in finally, keeps the clip from affecting later drawing even if
            // drawContent throws.
            canvas.save()
            try {
                drawContext.transform.clipRect(
                    0f, notBlurredTop.toFloat(),
                    width, notBlurredHeight, ClipOp.Intersect
                )
                drawContent()
            } finally {
                canvas.restore()
                // The draw size is restored as well, in case drawing the content changed it.
                drawContext.size = previousSize
            }
        }
    }
}
