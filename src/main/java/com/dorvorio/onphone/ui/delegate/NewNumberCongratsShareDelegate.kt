/*
 * Builds and shows a congratulations dialog for a newly obtained number. setUpDialog must be
 * called before showDialog. It shows the number with a leading plus sign, wires the share icon and
 * action button to the configuration's callbacks, and stores the dialog. showDialog sets whether
 * the note is visible and then displays the stored dialog.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.databinding.ItemDetailBinding

class NewNumberCongratsShareDelegate(inflater: LayoutInflater) {

    private val dialogBinding: ItemDetailBinding by lazy {
        ItemDetailBinding.inflate(inflater)
    }
    var dialog: AlertDialog? = null

    fun setUpDialog(context: Context, configuration: NumberCongratsConfiguration) {
        val builder = AlertDialog.Builder(context)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        with(dialogBinding) {
            val number = configuration.number
            // For example, "123" becomes "+123", while "+123" stays unchanged.
            val formattedNumber = if (number.startsWith("+", ignoreCase = true)) number else ("+$number")
            subtitleText.text = formattedNumber
        }
        dialog.setOnCancelListener(CongratsCancelListener(dialog, configuration))
        dialogBinding.iconImage.setOnClickListener {
            configuration.shareAction.invoke()
        }
        dialogBinding.actionButton.setOnClickListener {
            // The cancel callback runs before the dialog closes.
            configuration.onCancel.invoke()
            dialog?.dismiss()
        }
        dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        this.dialog = dialog
    }

    fun showDialog(showShareDialog: Boolean) {
        val tvNumberSubtitle = dialogBinding.noteText
        // INVISIBLE keeps the note's space in the layout, so the dialog's size does not change
        // either way.
        tvNumberSubtitle.visibility = if (showShareDialog) View.VISIBLE else View.INVISIBLE
        dialog?.show()
    }
}
