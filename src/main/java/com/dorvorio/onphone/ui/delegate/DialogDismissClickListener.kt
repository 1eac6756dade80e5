/*
 * Click listener that dismisses the AlertDialog it holds; kind 0 and every other kind take the
 * same path.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.View

class DialogDismissClickListener(
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
