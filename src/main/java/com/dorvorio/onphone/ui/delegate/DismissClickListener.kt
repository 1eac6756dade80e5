/*
 * Click listener that dismisses a dialog chosen by kind: 0 takes it from a CallViewDelegate, 1
 * from a NumberOccupatedDelegate, and any other kind treats the target as an AlertDialog. A target
 * that does not match its kind throws ClassCastException.
 */
package com.dorvorio.onphone.ui.delegate

import android.view.View

class DismissClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CallViewDelegate).cantVoiceDialog.dismiss()
            1 -> (target as NumberOccupatedDelegate).dialog.dismiss()
            else -> (target as androidx.appcompat.app.AlertDialog).dismiss()
        }
    }
}
