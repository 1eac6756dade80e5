/*
 * Handles a tap on an entry of the bottom-sheet options dialog for one auto-reply rule. It
 * dismisses the dialog, then matches the tapped position against the positions of the edit and
 * delete options in the list. A match on edit opens the edit screen filled from the rule's fields;
 * a match on delete asks the fragment's view model to remove the rule. Being an (Int) -> Unit, it
 * can be passed straight to the dialog as its selection callback.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.AutoReplyViewModel

class AutoReplyOptionSelectedListener(
    private val dialog: BottomSheetOptionsDialog,
    private val options: List<BottomSheetOptionsDialog.Option>,
    private val editOption: BottomSheetOptionsDialog.Option?,
    private val action: AutoReplyViewModel.Event,
    private val deleteOption: BottomSheetOptionsDialog.Option,
    private val fragment: AutoReplyFragment
) : (Int) -> Unit {
    override fun invoke(dialogOptionNumber: Int) {
        dialog.dismiss()
        // If editOption is null or not in the list, indexOf gives -1, so no tapped position
        // matches the edit branch.
        val index = options.indexOf(editOption)
        when (dialogOptionNumber) {
            // The cast requires action to be EditAutoReply; any other event type throws
            // ClassCastException.
            index -> {
                navigateSafely(
                    dialog.findNavController(),
                    AppNavDirections.AutoReplyEditAction(
                        autoReplyType = (action as AutoReplyViewModel.Event.EditAutoReply).autoReplyType,
                        autoReplyMode = AutoReplyMode.EDIT,
                        autoReplyId = action.textId.toString(),
                        autoReplyName = action.name,
                        autoReplyText = action.text
                    )
                )
            }

            // The when branches are checked from top to bottom: with options [edit, delete],
            // tapping 1 skips edit and deletes.
            options.indexOf(deleteOption) -> {
                fragment.viewModel.deleteUserAutoReply((action as AutoReplyViewModel.Event.EditAutoReply).textId.toString())

            }
        }
    }

}
