/*
 * Mirrors purchase states onto the dialog's progress dialog: IdleState hides it, LoadingState
 * shows it, and every other state is ignored.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel.PurchaseState
import kotlinx.coroutines.flow.FlowCollector

class TopUpBalanceStateCollector(private val dialog: TopUpBalanceDialog) : FlowCollector<TopUpBalanceViewModel.PurchaseState>
{
    override suspend fun emit(value: PurchaseState) {
        when (value) {
            PurchaseState.IdleState -> {
                // Both branches touch the dialog's window, so the flow must be collected on the
                // main thread. The cast fails if progressDialog is not an AlertDialog.
                with(dialog.progressDialog as AlertDialog) {
                    dismiss()
                }
            }
            PurchaseState.LoadingState -> {
                with(dialog.progressDialog as AlertDialog) {
                    show()
                }
            }
            else -> {}
        }
    }
}
