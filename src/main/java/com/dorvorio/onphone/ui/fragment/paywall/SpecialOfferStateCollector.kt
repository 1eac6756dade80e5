/*
 * Drives the special offer fragment's progress dialog from the view model's paywall state:
 * Processing shows it and Idle dismisses it.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import com.dorvorio.onphone.viewmodel.SpecialOfferPaywallViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialOfferStateCollector(
    private val fragment: SpecialOfferPaywallFragment
) : FlowCollector<SpecialOfferPaywallViewModel.PaywallState> {

    override suspend fun emit(value: SpecialOfferPaywallViewModel.PaywallState) {
        // Every other state is ignored, so the dialog keeps whatever visibility the last
        // Processing or Idle gave it.
        when (value) {
            SpecialOfferPaywallViewModel.PaywallState.Processing -> fragment.progressDialog.show()
            SpecialOfferPaywallViewModel.PaywallState.Idle -> fragment.progressDialog.dismiss()
            else -> Unit
        }
    }
}
