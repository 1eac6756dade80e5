/*
 * Handles a pick from the number options sheet, and the sheet is dismissed before any branch runs.
 * Copy puts the number on the clipboard. Rename opens an input dialog that sends the new name to
 * the view model. Delete shows a dialog built from the given binding's root and stores it in the
 * fragment's infoDialog.
 */
package com.dorvorio.onphone.ui.fragment.main.recents

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogButtonBinding
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.showInputDialog
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

internal class NumberOptionsHandler(
    val dialog: BottomSheetOptionsDialog,
    val options: ArrayList<BottomSheetOptionsDialog.Option>,
    val copyOption: BottomSheetOptionsDialog.Option,
    val renameOption: BottomSheetOptionsDialog.Option,
    val numberItem: MyNumberSettingsViewModelV2.Effect,
    val deleteOption: BottomSheetOptionsDialog.Option,
    val fragment: MyNumberSettingsFragmentV2,
    val dialogBinding: DialogButtonBinding,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        dialog.dismiss()
        // Each branch matches the option's position in options. An option missing from the list
        // gives -1 and never matches, and an index that matches no branch does nothing beyond the
        // dismiss.
        when (index) {
            options.indexOf(copyOption) -> {
                // Nothing is copied when the dialog has no context.
                dialog.context?.let { context ->
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(
                        context.getString(R.string.app_on_phone_virtual_telephon_number),
                        (numberItem as MyNumberSettingsViewModelV2.Effect.ToEditNumber).userNumber.number
                    )
                    // A failed clipboard write is only logged, and the pick ends there.
                    try {
                        clipboard.setPrimaryClip(clip)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            options.indexOf(renameOption) -> {
                // The input starts with the current name, and the callback renames the number by
                // its id.
                dialog.showInputDialog(
                    R.string.dialog_message_rename_number,
                    R.string.label_rename_number,
                    (numberItem as MyNumberSettingsViewModelV2.Effect.ToEditNumber).userNumber.name
                ) { newName ->
                    fragment.viewModel.renameNumber(
                        numberItem.userNumber.id,
                        newName
                    )
                }
            }
            options.indexOf(deleteOption) -> {
                // Stored on the fragment so onDestroyView can dismiss it along with the view.
                fragment.infoDialog = AlertDialog.Builder(fragment.requireContext())
                    .setView(dialogBinding.root)
                    .create()
                fragment.infoDialog?.show()
            }
        }
    }
}
