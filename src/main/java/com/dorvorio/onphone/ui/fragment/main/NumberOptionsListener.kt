/*
 * Handles a tap on the options sheet for a failed number request by dismissing the sheet and then
 * calling the view model for the chosen option, which is identified by its position in options.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog

class NumberOptionsListener(
    val dialog: BottomSheetOptionsDialog,
    val options: List<BottomSheetOptionsDialog.Option>,
    val firstOption: BottomSheetOptionsDialog.Option,
    val fragment: MyNumbersFragment,
    val number: String,
    val secondOption: BottomSheetOptionsDialog.Option
) : Function1<Int, Unit> {

    /**
     * The sheet is dismissed on every tap. For options [firstOption, secondOption], index 0 checks
     * the failed request's status and index 1 deletes the request; any other index does nothing.
     */
    override fun invoke(index: Int) {
        dialog.dismiss()
        when (index) {
            options.indexOf(firstOption) -> {
                with(this) {
                    fragment.viewModel.onCheckFailedNumberRequestStatusSelected(number)
                }
            }

            options.indexOf(secondOption) -> {
                with(this) {
                    fragment.viewModel.deletePurchasesRequest(number)
                }
            }
        }
    }
}
