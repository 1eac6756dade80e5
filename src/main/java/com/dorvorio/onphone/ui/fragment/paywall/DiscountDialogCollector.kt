/*
 * Maps each paywall UI state onto the DiscountFragment's progress dialog: Idle dismisses it,
 * Loading shows it, and null or any other state leaves it alone.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

class DiscountDialogCollector(val fragment: DiscountFragment) :
    FlowCollector<UiState?> {
    override suspend fun emit(value: UiState?) {
        when (value) {
            UiState.Idle -> fragment.progressDialogDelegate.dismiss()
            UiState.Loading -> fragment.progressDialogDelegate.show()
            else -> Unit
        }
    }
}
