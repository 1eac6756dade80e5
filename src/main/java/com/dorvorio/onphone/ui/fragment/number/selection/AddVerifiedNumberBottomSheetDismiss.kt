package com.dorvorio.onphone.ui.fragment.number.selection

import unnamed.qc

/**
 * Calls the sheet's n with both arguments false and does nothing else.
 */
private fun AddVerifiedNumberBottomSheetDismiss(sheet: qc) {
    sheet.n(false, false)
}
