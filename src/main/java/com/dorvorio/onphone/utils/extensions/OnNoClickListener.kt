package com.dorvorio.onphone.utils.extensions

import android.content.DialogInterface

class OnNoClickListener(private val onNoClick: () -> Unit) :
    DialogInterface.OnClickListener {
    /**
     * Callback first, then dismissal, whatever button index p1 holds.
     */
    override fun onClick(dialogInterface: DialogInterface, p1: Int) {
        onNoClick()
        dialogInterface.dismiss()
    }
}
