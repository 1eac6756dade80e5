/*
 * Fully expands the bottom sheet as soon as it is shown and keeps it draggable.
 */
package com.dorvorio.onphone.ui.dialog

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvidor.chat.R

class TopUpBalanceShowListener : DialogInterface.OnShowListener {

    /**
     * The cast throws if the dialog is not a BottomSheetDialog. If the sheet view is not found,
     * nothing changes.
     */
    override fun onShow(di: DialogInterface?) {
        (di as BottomSheetDialog).findViewById<View>(
            R.id.design_bottom_sheet
        )?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = true
            }
        }
    }
}
