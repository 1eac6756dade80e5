/*
 * Mirrors the OnPhonePro view model's UI state onto the fragment's progress dialog: Loading shows
 * it and Idle dismisses it.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class OnPhoneProPaywallStateCollector(
    private val fragment: OnPhoneProPaywallFragment
) : FlowCollector<OnPhoneProPaywallViewModel.UiState> {

    override suspend fun emit(value: OnPhoneProPaywallViewModel.UiState) {
        // Any other state leaves the dialog as it is, so once shown it stays up until an Idle
        // arrives.
        when (value) {
            OnPhoneProPaywallViewModel.UiState.Loading -> fragment.progressDialog.show()
            OnPhoneProPaywallViewModel.UiState.Idle -> fragment.progressDialog.dismiss()
            else -> Unit
        }
    }
}
