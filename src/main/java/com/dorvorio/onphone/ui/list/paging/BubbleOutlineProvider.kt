/*
 * Gives the view a rounded-rectangle outline; non-empty text stretches it radius below the bottom,
 * so height 100 with radius 12 becomes 112.
 */
package com.dorvorio.onphone.ui.list.paging

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class BubbleOutlineProvider(val text: String, val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, if (text.isNotEmpty()) (view.height + radius).toInt() else view.height, radius)
    }
}
