package com.dorvorio.onphone.utils.extensions

import android.view.View

/** Pads this view by the system bars and the keyboard over its own padding ([applyVerticalPaddingInsets]). */
fun View.applyWindowInsets() = applyVerticalPaddingInsets()

/** Runs [action] on a click, then keeps the view disabled for [delayMillis] ([DebouncedClickListener]). */
fun View.setDebouncedClickListener(delayMillis: Long, action: () -> Unit) {
    setOnClickListener(DebouncedClickListener(this, delayMillis, action))
}
