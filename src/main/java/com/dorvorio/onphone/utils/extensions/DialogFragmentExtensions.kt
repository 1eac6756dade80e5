package com.dorvorio.onphone.utils.extensions

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Sizes the dialog's window to [percent] of the screen's width, its height wrapping the content. */
fun DialogFragment.setWidthPercent(percent: Int) {
    val width = resources.displayMetrics.widthPixels * percent / 100
    dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}
