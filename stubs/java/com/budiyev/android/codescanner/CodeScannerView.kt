// Stand-in for the Budiyev code scanner (not served on Maven Central): the camera preview with a dimmed frame around the scan square.
package com.budiyev.android.codescanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.camera.view.PreviewView

class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The surface the camera preview is drawn on. */
    val previewView: PreviewView = PreviewView(context).apply {
        scaleType = PreviewView.ScaleType.FILL_CENTER
    }

    init {
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(FrameOverlay(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Dims everything outside a centred square and outlines the square. */
    private class FrameOverlay(context: Context) : View(context) {
        private val mask = Paint().apply { color = Color.argb(0x77, 0, 0, 0) }
        private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 4f * context.resources.displayMetrics.density
        }
        private val frame = RectF()

        override fun onDraw(canvas: Canvas) {
            val side = minOf(width, height) * 0.75f
            frame.set((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f)
            canvas.drawRect(0f, 0f, width.toFloat(), frame.top, mask)
            canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), mask)
            canvas.drawRect(0f, frame.top, frame.left, frame.bottom, mask)
            canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, mask)
            canvas.drawRect(frame, border)
        }
    }
}
