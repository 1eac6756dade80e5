/*
 * Dispatches a click on the number settings screen by index: 0 shares, 1 edits call recording, and
 * any other index closes the info dialog if one is open.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View

class MyNumberSettingsClickListener(
    private val fragment: MyNumberSettingsFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> {
                fragment.viewModel.share()
            }
            1 -> {
                fragment.viewModel.editCallRec()
            }
            else -> {
                fragment.infoDialog?.dismiss()
            }
        }
    }
}
