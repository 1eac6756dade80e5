/*
 * Click handler for the support dialogue: case 0 closes the error dialog, and any other index
 * resets permissionRequested and opens the gallery through the view model.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View

class SupportDialogueActionClickListener(
    private val fragment: SupportDialogueFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> fragment.errorDialog.dismiss()
            else -> {
                fragment.permissionRequested = false
                fragment.viewModel.onGalleryClick()
            }
        }
    }
}
