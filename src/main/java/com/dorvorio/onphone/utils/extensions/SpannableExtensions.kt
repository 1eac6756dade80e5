package com.dorvorio.onphone.utils.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt

/** This text with [spanString], where it first occurs, in [color] and calling [onClick] on a tap. */
fun String.spannableWithClick(spanString: String, @ColorInt color: Int, onClick: () -> Unit): SpannableString {
    val start = indexOf(spanString)
    return SpannableString(this).apply {
        if (start < 0) return@apply
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
            }
        }, start, start + spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The text in bold, its other spans kept. */
fun SpannableString.applyTextStyle(): SpannableString = apply {
    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
