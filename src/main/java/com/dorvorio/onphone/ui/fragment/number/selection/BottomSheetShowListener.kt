/*
 * Configures a bottom sheet dialog as it appears: it finds the sheet view, stretches it to full
 * height, opens it expanded and attaches a state callback bound to the given OtherFragment.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvidor.chat.R

class BottomSheetShowListener(val fragment: OtherFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The cast assumes the listener is set on a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        val dialog = (dialogInterface as BottomSheetDialog)

        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet)
        // Without a design_bottom_sheet view the sheet is left as it is and no callback is added.
        if (bottomSheet != null) {
            val bsb = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            // The changed params are assigned back to the view so the new height takes effect.
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            bsb.state = STATE_EXPANDED
            bsb.isDraggable = true
            bsb.addBottomSheetCallback(OtherFragment.BottomSheetStateListener(fragment))
        }
    }
}
