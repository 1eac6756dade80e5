/*
 * Keeps the top-up fragment's loading dialog in step with the purchase state.
 */
package com.dorvorio.onphone.ui.fragment.esim

import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import kotlinx.coroutines.flow.FlowCollector

class TopUpDialogCollector(
    private val fragment: EsimTopUpFragment
) : FlowCollector<TopUpBalanceViewModel.PurchaseState> {
    /**
     * IdleState hides the dialog and LoadingState shows it. Any other state leaves the dialog as
     * it is.
     */
    override suspend fun emit(value: TopUpBalanceViewModel.PurchaseState) = when (value) {
        TopUpBalanceViewModel.PurchaseState.IdleState -> {
            fragment.loadingDialog.dismiss()
        }
        TopUpBalanceViewModel.PurchaseState.LoadingState -> {
            fragment.loadingDialog.show()
        }
        else -> Unit
    }
}
