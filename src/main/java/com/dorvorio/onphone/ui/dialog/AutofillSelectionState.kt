package com.dorvorio.onphone.ui.dialog

import com.dorvorio.onphone.databinding.ItemAutoFillOptionBinding

/** The saved-data picker's selection: the chosen row, whether it changed, and the bound rows. */
object AutofillSelectionState {
    var selectedIndex = -1
    var hasChanged = false
    val items = mutableListOf<ItemAutoFillOptionBinding>()
}
