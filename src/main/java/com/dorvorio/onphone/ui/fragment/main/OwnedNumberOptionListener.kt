/*
 * Handles a tap on the options sheet for an owned onboarding number: the sheet closes, then the
 * number is copied, the onboarding number is removed, or document filling continues, depending on
 * which option was picked.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel

/**
 * Turns the picked row index back into an action by each option's position in options. Copy and
 * remove cast item to ToEditOnboardingNumberOptionsBottomSheet and throw for any other event type.
 */
class OwnedNumberOptionListener(
    val dialog: BottomSheetOptionsDialog,
    val options: ArrayList<BottomSheetOptionsDialog.Option>,
    val copyOption: BottomSheetOptionsDialog.Option,
    val removeOption: BottomSheetOptionsDialog.Option,
    val fragment: MyNumbersFragment,
    val item: MyNumbersViewModel.Event,
    val blockOption: BottomSheetOptionsDialog.Option
) : Function1<Int, Unit> {

    /**
     * The sheet is dismissed on every tap, including an index that matches no option. When two
     * option variables point to the same option, only the first matching branch in this order
     * runs.
     */
    override fun invoke(index: Int) {
        dialog.dismiss()
        when (index) {
            options.indexOf(copyOption) -> {
                // When the dialog has no context, the copy option does nothing.
                dialog.context?.let { context ->
                    val clipboard: ClipboardManager =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val number =
                        (item as MyNumbersViewModel.Event.ToEditOnboardingNumberOptionsBottomSheet)
                            .aInfo.number
                    // The clip's label comes from the phone_number string resource, and its text
                    // is the raw number from aInfo.
                    val clip = ClipData.newPlainText(context.getString(R.string.phone_number), number)
                    clipboard.setPrimaryClip(clip)
                }
            }

            options.indexOf(removeOption) -> {
                with(this) {
                    // No number is passed in; the view model decides which onboarding number to
                    // delete.
                    fragment.viewModel.deleteOnboardingNumber()
                }
            }

            options.indexOf(blockOption) -> {
                with(this) {
                    // The full aInfo from the event is passed on, not only its number.
                    fragment.viewModel.continueFillingDocuments(
                        (item as MyNumbersViewModel.Event.ToEditOnboardingNumberOptionsBottomSheet).aInfo
                    )
                }
            }
        }
    }
}
