/*
 * Turns a choice in the auto-renew bottom sheet into a view model call: the sheet is closed, then
 * auto-renew is set for the event's number.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel

class AutoRenewOptionListener(
    val dialog: BottomSheetOptionsDialog,
    val fragment: MyNumberSettingsFragment,
    val action: MyNumberSettingsViewModel.UiEvent
): Function1<Any,Unit> {
    override fun invoke(selected: Any) {
        val index = (selected as Number).toInt()
        dialog.dismiss()
        // Option 0 enables auto-renew; any other index, such as 1, disables it.
        val newStatus = (index == 0)
        fragment.viewModel.toggleAutoRenew(
            (action as MyNumberSettingsViewModel.UiEvent.ToAutoRenewOptionsBottomSheet).numberId,
            newStatus,
        )
    }
}
