/*
 * Forces a bottom sheet dialog to open full height and fully expanded once it is shown. It finds
 * the sheet's container view, stretches it to the parent's height and sets its behavior to
 * expanded while keeping it draggable.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvidor.chat.R

class BottomSheetExpander(private val support: EsimSupport) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // The cast throws if the listener is attached to any dialog other than a
        // BottomSheetDialog.
        val sheet = di as BottomSheetDialog
        val sheetInternal = sheet.findViewById<View>(
                R.id.design_bottom_sheet
        )
        // If the dialog has no view with this id, nothing is changed.
        sheetInternal?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = sheetInternal.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // The params are assigned back so the view requests a new layout with the new height.
            sheetInternal.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = true
        }
    }
}
