/*
 * Draws 40 vertical round-capped bars spaced evenly across the view. Each bar's height is a
 * fraction of the view height, taken from amplitudes by index. Bar width and gap both come from
 * the width set in onSizeChanged, and missing or tiny amplitudes draw as a 1% stub.
 */
package com.dorvorio.onphone.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AmplitudeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private var barWidth: Float = 0f

    var amplitudes = emptyList<Float>()

    override fun onDraw(canvas: Canvas) {
        // Bars start one bar width in, so with a width of 400, barWidth is 5 and bars sit at x =
        // 5, 15, ... 395.
        var x = barWidth
        val centerY = height
        paint.strokeWidth = barWidth

        repeat(LINE_COUNT) {
            var height = amplitudes.getOrNull(it) ?: 0f
            if (height < MIN_HEIGHT) height = 0.01f

            // With height 100 and amplitude 0.5, the bar runs from y 25 to y 75, centred
            // vertically.
            val lineHeight = centerY * height
            val offsetY = (centerY - lineHeight) / 2
            canvas.drawLine(
                x,
                offsetY,
                x,
                offsetY + lineHeight,
                paint
            )

            x += barWidth * 2f
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        barWidth = w / (LINE_COUNT * 2f)
    }

    companion object {
        private const val LINE_COUNT = 40
        private const val MIN_HEIGHT = 0.01f
    }
}
