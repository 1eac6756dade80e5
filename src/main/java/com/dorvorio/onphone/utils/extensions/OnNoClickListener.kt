package com.dorvorio.onphone.utils.extensions

import android.content.DialogInterface

class OnNoClickListener(private val onNoClick: () -> Unit) :
    DialogInterface.OnClickListener {
    /**
     * Callback first, then dismissal, whatever button index `which` holds.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        onNoClick()
        dialogInterface.dismiss()
    }
}
