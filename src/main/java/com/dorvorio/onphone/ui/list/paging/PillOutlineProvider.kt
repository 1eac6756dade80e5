/*
 * Rounded-rectangle outline with the given radius, whose bottom edge moves down by radius when
 * text is non-empty, for example height 40 to 48.
 */
package com.dorvorio.onphone.ui.list.paging

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class PillOutlineProvider(val text: String, val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, if (text.isNotEmpty()) (view.height + radius).toInt() else view.height, radius)
    }
}
