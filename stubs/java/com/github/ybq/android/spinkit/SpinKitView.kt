// Stand-in for SpinKit (not served on Maven Central): a ProgressBar that shows an animated SpinKit drawable, a Wave unless another is set.
package com.github.ybq.android.spinkit

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ProgressBar
import com.github.ybq.android.spinkit.style.Wave

class SpinKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
        val wave = Wave()
        // The bars take the theme's accent colour, as the real view's default colour does.
        val typed = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent))
        wave.color = typed.getColor(0, wave.color)
        typed.recycle()
        setIndeterminateDrawable(wave)
    }

    override fun setIndeterminateDrawable(d: Drawable?) {
        super.setIndeterminateDrawable(d)
        if (d is android.graphics.drawable.Animatable && visibility == VISIBLE) d.start()
    }
}
