/*
 * Runs the given callback and then dismisses the dialog, whichever button index the listener was
 * registered on.
 */
package com.dorvorio.onphone.utils.extensions

import android.content.DialogInterface

class OnYesClickListener(private val onYesClick: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        onYesClick()
        dialogInterface.dismiss()
    }
}
