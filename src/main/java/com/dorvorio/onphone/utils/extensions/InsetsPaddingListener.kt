/*
 * Pads a view by the combined system bar and keyboard insets plus fixed offsets, for top and
 * bottom only, and passes the insets on unconsumed.
 */
package com.dorvorio.onphone.utils.extensions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(
    private val topOffset: Int,
    private val bottomOffset: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        val basePadding = insets.getInsets(insetsMask)
        // For a 24 px status bar and topOffset 16, top padding becomes 40, and since the offsets
        // are stored, repeated inset passes do not build up.
        val paddingTop = basePadding.top + topOffset
        val paddingBottom = basePadding.bottom + bottomOffset

        view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, paddingBottom)
        return insets
    }
}
