/*
 * Mirrors purchase states from a flow onto the top-up fragment. The idle state hides the progress
 * dialog and sets enabled to true, the loading state shows the dialog, and any other state is
 * ignored.
 */
package com.dorvorio.onphone.ui.fragment

import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import kotlinx.coroutines.flow.FlowCollector

class TopUpBalanceStateCollector(
    private val fragment: TopUpBalanceFragment
) : FlowCollector<TopUpBalanceViewModel.PurchaseState> {
    override suspend fun emit(value: TopUpBalanceViewModel.PurchaseState) {
        when {
            value == TopUpBalanceViewModel.PurchaseState.IdleState -> {
                fragment.progressDialog.dismiss()
                fragment.enabled = true
            }

            value == TopUpBalanceViewModel.PurchaseState.LoadingState -> {
                fragment.progressDialog.show()
            }
        }
    }
}
