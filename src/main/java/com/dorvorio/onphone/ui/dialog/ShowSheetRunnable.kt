/*
 * Expands the contacts sheet's dialog fully when run; a null dialog or one that isn't a
 * BottomSheetDialog is left alone.
 */
package com.dorvorio.onphone.ui.dialog

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ShowSheetRunnable(private val sheet: ContactsBottomSheet) : Runnable {
    override fun run() {
        (sheet.dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
