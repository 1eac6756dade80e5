/*
 * Draws a row of vertical bars with rounded ends whose heights follow a list of amplitudes, and is
 * used as a DrawScope lambda such as a Canvas draw block.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlinx.collections.immutable.ImmutableList

class AmplitudeVisualizerCanvas(
    private val barCount: Int,
    private val barSpacing: Float,
    private val amplitudes: ImmutableList<Float>,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val width = scope.size.width
        val height = scope.size.height
        // The canvas width is divided by barCount times barSpacing, so a width of 300 with 30 bars
        // and spacing 2 gives bars 5 wide.
        val barWidth = width / (barCount * barSpacing)
        var x = barWidth

        for (i in 0 until barCount) {
            // Bars beyond the end of the list get 0, which then draws at the minimum height.
            val amplitude = amplitudes.getOrNull(i) ?: 0f
            // A minimum height keeps silent bars visible; bars are centered vertically.
            val barHeight = (amplitude.coerceAtLeast(0.01F)) * height
            // Amplitudes are fractions of the height, so 0.5 on a canvas 100 high gives a bar 50
            // high starting at y 25.
            val y = (height - barHeight) / 2f
            scope.drawLine(
                color = color,
                start = Offset(x, y),
                end = Offset(x, y + barHeight),
                strokeWidth = barWidth,
                cap = StrokeCap.Round
            )
            // Each bar's centre moves right by barWidth times barSpacing, starting one bar width
            // in from the left edge.
            x += barWidth * barSpacing
        }
    }
}
