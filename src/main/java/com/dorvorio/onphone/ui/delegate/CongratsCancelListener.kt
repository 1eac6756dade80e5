/*
 * When the dialog is cancelled, this listener dismisses the AlertDialog it holds and then calls
 * the configuration's onCancel callback.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class CongratsCancelListener(
    val dialog: AlertDialog,
    val configuration: NumberCongratsConfiguration
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        dialog.dismiss()
        configuration.onCancel()
    }
}
