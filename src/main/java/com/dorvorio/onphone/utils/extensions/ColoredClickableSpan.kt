/*
 * Makes a span of text clickable with a fixed color, optional fake bold and background and no
 * underline, and passes taps on to a View.OnClickListener.
 */
package com.dorvorio.onphone.utils.extensions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickableSpan(
    private val textColor: Int,
    private val bold: Boolean,
    private val backgroundColor: Int?,
    private val listener: View.OnClickListener
) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        ds.isUnderlineText = false
        ds.isFakeBoldText = bold
        // A null backgroundColor leaves the paint's existing background color untouched.
        backgroundColor?.let { ds.bgColor = it }
    }
}
