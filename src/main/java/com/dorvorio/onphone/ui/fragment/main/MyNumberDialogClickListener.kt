/*
 * Maps the listener's fixed index to one of the fragment's view-model actions, or to closing its
 * alert dialog.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View

class MyNumberDialogClickListener(
    val fragment: MyNumberSettingsFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                fragment.viewModel.editNumber()
            }
            1 -> {
                fragment.viewModel.voiceMail()
            }
            2 -> {
                fragment.viewModel.toAutoReplyCalls()
            }
            else -> {
                // Every index outside 0 to 2 closes the dialog, and the safe call does nothing
                // when alertDialog is null.
                fragment.alertDialog?.dismiss()
            }
        }
    }
}
