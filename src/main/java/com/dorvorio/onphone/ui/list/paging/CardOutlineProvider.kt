/*
 * Outlines the view as a rounded rectangle of the given radius, extended by radius below the
 * bottom whenever text is non-empty.
 */
package com.dorvorio.onphone.ui.list.paging

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class CardOutlineProvider(val text: String, val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, if (text.isNotEmpty()) (view.height + radius).toInt() else view.height, radius)
    }
}
