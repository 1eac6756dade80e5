/*
 * Sends a click on the inactivity sheet to onSelected, passing 7 when clickAction is 0 and 365 for
 * any other value.
 */
package com.dorvorio.onphone.ui.dialog

import android.view.View

class InactiveSheetCountClickListener(
    private val sheet: IfInactiveForBottomSheet,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> sheet.onSelected(7)
            else -> sheet.onSelected(365)
        }
    }
}
