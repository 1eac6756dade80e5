/*
 * Applies constant top and bottom padding to a view when window insets arrive, keeping its left
 * and right padding and passing the insets on unchanged, so system bar and keyboard sizes do not
 * affect the result.
 */
package com.dorvorio.onphone.utils.extensions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class FixedPaddingInsetsListener(
    private val topPadding: Int,
    private val bottomPadding: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        insets.getInsets(insetsMask)

        view.setPadding(view.paddingLeft, topPadding, view.paddingRight, bottomPadding)
        return insets
    }
}
