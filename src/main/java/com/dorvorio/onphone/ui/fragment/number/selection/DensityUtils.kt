package com.dorvorio.onphone.ui.fragment.number.selection

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts dp to pixels with the display's density, for screens that size views in code. */
object DensityUtils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
