/*
 * When clickAction is 0, a click calls onSelected(30) on the inactivity sheet; any other value
 * dismisses the sheet without a selection.
 */
package com.dorvorio.onphone.ui.dialog

import android.view.View

class InactiveSheetDismissClickListener(
    private val sheet: IfInactiveForBottomSheet,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> sheet.onSelected(30)
            else -> sheet.dismiss()
        }
    }
}
