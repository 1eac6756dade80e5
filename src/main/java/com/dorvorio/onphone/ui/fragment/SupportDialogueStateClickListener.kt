/*
 * Case 0 closes the info dialog; any other index resets permissionRequested and drops the attached
 * media.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View

class SupportDialogueStateClickListener(
    private val fragment: SupportDialogueFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> fragment.infoDialog.dismiss()
            else -> {
                fragment.permissionRequested = false
                // copy keeps every other field of the state, so only mediaFile changes.
                fragment.viewModel.state.value =
                    fragment.viewModel.state.value.copy(mediaFile = null)
            }
        }
    }
}
