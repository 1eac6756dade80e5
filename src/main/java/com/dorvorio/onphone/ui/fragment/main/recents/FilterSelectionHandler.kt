/*
 * Serves as a bottom sheet's selection callback: it closes the sheet, then hands the filter at the
 * chosen index to the fragment's view model.
 */
package com.dorvorio.onphone.ui.fragment.main.recents

import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.viewmodel.RecentsViewModel

class FilterSelectionHandler(
    private val dialog: BottomSheetOptionsDialog,
    private val fragment: RecentsFragment,
    private val filters: List<RecentsViewModel.RecentsFilter>,
) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        dialog.dismiss()
        fragment.viewModel.filter(filters[index])
    }

}
