/*
 * When the contact picker's BottomSheetDialog is shown, stretches its sheet view to full height
 * and opens it expanded and draggable.
 */
package com.dorvorio.onphone.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvidor.chat.R

class SelectContactShowListener(private val dialog: SelectContactDialog) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        with(di as BottomSheetDialog) {
            // If the dialog has no design_bottom_sheet view, nothing changes.
            findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).apply {

                    val lp = bottomSheet.layoutParams
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Assigning layoutParams back makes the view lay out again with the new
                    // height.
                    bottomSheet.layoutParams = lp

                    state = BottomSheetBehavior.STATE_EXPANDED
                    isDraggable = true
                }
            }
        }
    }
}
