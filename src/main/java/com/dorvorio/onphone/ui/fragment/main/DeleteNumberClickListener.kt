/*
 * Handles the delete-number confirmation: it always closes the current alert, then either shows an
 * info dialog when deletion is not allowed or asks the view model to delete the number.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.databinding.TwoTextBinding
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel

class DeleteNumberClickListener(
    private val fragment: MyNumberSettingsFragment,
    private val canDelete: Boolean,
    private val event: MyNumberSettingsViewModel.UiEvent,
    private val dialogBinding: TwoTextBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.alertDialog?.dismiss()
        if(!canDelete) {
            val dialog = AlertDialog.Builder(fragment.requireContext())
                .setView(dialogBinding.root)
                .create()
            // Stored on the fragment so another click handler can dismiss it later.
            fragment.infoDialog = dialog
            dialog.show()
            return
        }
        // The event must be ToEditNumber, or this cast throws.
        fragment.viewModel.deleteNumber((event as MyNumberSettingsViewModel.UiEvent.ToEditNumber).userNumberResponse.id)
    }
}
