// Stand-in for SpinKit (not served on Maven Central): the wave loading drawable, five bars that stretch in turn.
package com.github.ybq.android.spinkit.style

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class Wave : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = CYCLE_MS
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidateSelf()
        }
    }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        val slot = b.width() / BARS.toFloat()
        val barWidth = slot * 0.6f
        for (i in 0 until BARS) {
            // Each bar runs the same cycle a little later than the one on its left; it stands at
            // 40 % of the height and stretches to full height in the first fifth of its cycle.
            val t = ((phase - i * 0.1f) % 1f + 1f) % 1f
            val stretch = if (t < 0.2f) 1f - kotlin.math.abs(t - 0.1f) * 10f else 0f
            val scale = 0.4f + 0.6f * stretch
            val h = b.height() * scale
            val left = b.left + i * slot + (slot - barWidth) / 2f
            val top = b.exactCenterY() - h / 2f
            canvas.drawRect(left, top, left + barWidth, top + h, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = paint.alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    private companion object {
        const val BARS = 5
        const val CYCLE_MS = 1200L
    }
}
