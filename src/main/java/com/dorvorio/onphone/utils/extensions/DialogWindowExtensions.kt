package com.dorvorio.onphone.utils.extensions

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/** Places the dialog's window at [gravity] (e.g. Gravity.BOTTOM) on the screen. */
fun Dialog.setWindowGravity(gravity: Int) {
    window?.setGravity(gravity)
}

/** Places this fragment's dialog window at [gravity]; nothing happens before the dialog exists. */
fun DialogFragment.setWindowGravity(gravity: Int) {
    dialog?.setWindowGravity(gravity)
}
