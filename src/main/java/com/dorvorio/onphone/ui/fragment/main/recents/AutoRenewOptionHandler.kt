/*
 * Closes the auto-renew options sheet when an option is picked and passes the choice to the
 * fragment's view model.
 */
package com.dorvorio.onphone.ui.fragment.main.recents

import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

internal class AutoRenewOptionHandler(
    val dialog: BottomSheetOptionsDialog,
    val fragment: MyNumberSettingsFragmentV2,
    val item: MyNumberSettingsViewModelV2.Effect
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        dialog.dismiss()
        // Index 0 turns auto-renew on and any other index turns it off; item must be
        // ToAutoRenewOptions or the cast throws.
        fragment.viewModel.toggleAutoRenew(
            (item as MyNumberSettingsViewModelV2.Effect.ToAutoRenewOptions).numberId,
            index == 0
        )
    }
}
