/*
 * Shows an expanding, fading wave. Each added wave view is a centred square of the base dimension
 * that scales from 1 to 1.8 about its centre while fading from opaque to transparent over 2400 ms.
 * The first wave is posted once after the layout is attached, and WaveAnimationListener receives
 * both the layout and the wave view for the scale animation. Detaching resets the flag and clears
 * pending handler messages, animations and child views.
 */
package com.dorvorio.onphone.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import com.dorvorio.onphone.R

class WaveAnimationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var attached: Boolean = false
    private val baseSize: Float = resources.getDimension(R.dimen.recognition_wave_size_base)
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Add a wave view.   */
    fun addWaveView(): View {
        // Create wave view and add it to layout.
        val waveView: View =
            inflate(context, R.layout.view_recogntion_wave, null)
        // Copies this layout's own params, then overrides size and gravity so the wave is centred
        // at the base size.
        val layoutParams = LayoutParams(layoutParams)
        layoutParams.height = baseSize.toInt()
        layoutParams.width = baseSize.toInt()
        layoutParams.gravity = Gravity.CENTER
        waveView.layoutParams = layoutParams
        addView(waveView)

        // Create animation set.
        val animSet = AnimationSet(false)

        // Create scale animation.
        val scaleAnim: Animation = ScaleAnimation(
            1f,
            1.8f,
            1f,
            1.8f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnim.duration = WAVE_ANIMATION_DURATION
        scaleAnim.interpolator = DecelerateInterpolator()
        // Only the scale animation carries the listener; both animations share the same duration,
        // so they end together.
        scaleAnim.setAnimationListener(WaveAnimationListener(this, waveView))
        animSet.addAnimation(scaleAnim)

        // Create alpha animation.
        val alphaAnim: Animation = AlphaAnimation(1f, 0f)
        alphaAnim.duration = WAVE_ANIMATION_DURATION
        alphaAnim.interpolator = DecelerateInterpolator()
        animSet.addAnimation(alphaAnim)

        // Start the animation.
        waveView.startAnimation(animSet)
        return waveView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag keeps a repeated attach without a detach from posting a second initial wave;
        // posting defers the add until after the attach pass.
        if (!attached) {
            attached = true
            post { addWaveView() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        handler.removeCallbacksAndMessages(null)
        post { removeAllViews() }
        clearAnimation()
        removeAllViews()
    }

    companion object {
        const val DEFAULT_STATE = 0
        private const val WAVE_ANIMATION_DURATION = 2400L
    }
}
