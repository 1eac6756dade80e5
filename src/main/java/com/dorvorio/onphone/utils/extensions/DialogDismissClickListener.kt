/*
 * Click listener that dismisses the given dialog, with mode 0 and every other mode taking the same
 * dismiss path.
 */
package com.dorvorio.onphone.utils.extensions

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissClickListener(
    private val dialog: AlertDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
