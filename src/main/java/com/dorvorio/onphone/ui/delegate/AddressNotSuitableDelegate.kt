/*
 * Builds an alert dialog from an inflated layout and keeps the created dialog in a public field
 * for the caller. Tapping outside does not close it, and its close, positive and negative buttons
 * each only dismiss it.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import com.dorvorio.onphone.databinding.AddressNotSuitableBinding

class AddressNotSuitableDelegate(
    inflater: LayoutInflater,
    val navigator: NavController,
    val goBack: () -> Unit,
) {
    /**
     * Inflated once on first use and then reused by every later call to show.
     */
    private val dialogBinding by lazy {
        AddressNotSuitableBinding.inflate(inflater)
    }
    var dialog: AlertDialog? = null

    fun show(context: Context) {
        val dialog =
            AlertDialog
                .Builder(context)
                .setView(dialogBinding.root)
                .create()

        dialog.setCanceledOnTouchOutside(false)

        dialogBinding.btnClose.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.btnPositive.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.btnNegative.setOnClickListener {
            dialog.dismiss()
        }

        // Clearing the window background lets the layout's own background and shape show through.
        dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        this.dialog = dialog
    }
}
