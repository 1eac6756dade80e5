package com.dorvorio.onphone.utils.extensions

import android.text.TextUtils
import android.widget.TextView

/** Keeps the text on one line, ending it with an ellipsis where it does not fit. */
fun TextView.ellipsizeIfNeeded() {
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
}
