/*
 * Handles a choice in a number's options bottom sheet: the sheet is closed, then the chosen index
 * is compared with the current positions of the copy, rename and delete options in the list. Copy
 * puts the number on the clipboard, rename opens an input dialog whose result goes to the view
 * model, and delete shows a dialog built from the given layout. That dialog is stored on the
 * fragment so its onDestroyView can dismiss it.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.PlanSelectionBinding
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.showInputDialog
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel

class OptionsDialogListener(
    val dialog: BottomSheetOptionsDialog,
    val options: MutableList<BottomSheetOptionsDialog.Option>,
    val copyOption: BottomSheetOptionsDialog.Option,
    val renameOption: BottomSheetOptionsDialog.Option,
    val action: MyNumberSettingsViewModel.UiEvent,
    val deleteOption: BottomSheetOptionsDialog.Option,
    val fragment: MyNumberSettingsFragment,
    val layout: PlanSelectionBinding
): Function1<Any, Unit> {
    override fun invoke(selected: Any) {
        val index = (selected as Number).toInt()
        dialog.dismiss()
        // indexOf returns -1 for an option missing from the list, so that branch then matches no
        // non-negative index.
        if (index == options.indexOf(copyOption)) {
            // If the sheet has no context, nothing is copied.
            dialog.context?.let { context ->
                val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

                val clip = android.content.ClipData.newPlainText(
                    context.getString(R.string.label_phone_number),
                    (action as MyNumberSettingsViewModel.UiEvent.ToEditNumber).userNumberResponse.number
                )
                // A failure to set the clip is caught and printed, so the tap does not crash the
                // screen.
                try {
                    clipboard.setPrimaryClip(clip)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (index == options.indexOf(renameOption)) {
            // The current name is given as the dialog's starting text, and the entered name is
            // sent with the number's id.
            dialog.showInputDialog(
                R.string.dialog_message_rename_number,
                R.string.label_rename_number,
                (action as MyNumberSettingsViewModel.UiEvent.ToEditNumber).userNumberResponse.name,
            ) { name ->
                fragment.viewModel.renameNumber(
                    (action as MyNumberSettingsViewModel.UiEvent.ToEditNumber).userNumberResponse.id,
                    name
                )
            }
        } else if (index == options.indexOf(deleteOption)) {
            val builder = AlertDialog.Builder(fragment.requireContext())
                .setView(layout.root)
            fragment.alertDialog = builder.create()
            fragment.alertDialog?.show()
        }
    }
}
