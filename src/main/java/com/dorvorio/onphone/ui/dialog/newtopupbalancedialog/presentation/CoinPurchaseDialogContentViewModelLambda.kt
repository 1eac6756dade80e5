/*
 * Holds a dialog type, a TopUpBalanceViewModel and a dismiss callback, and its composable invoke()
 * passes all three unchanged to the CoinPurchaseDialogContent overload that takes a ViewModel.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.runtime.Composable
import com.dorvorio.onphone.viewmodel.newtopupbalance.TopUpBalanceViewModel

/**
 * Lambda adapter wrapper: ViewModel-aware version of CoinPurchaseDialogContent
 */
private class CoinPurchaseDialogContentViewModelLambda(
    val type: TopUpBalanceType,
    val viewModel: TopUpBalanceViewModel,
    val onDismiss: () -> Unit
) {
    @Composable
    fun invoke() {
        CoinPurchaseDialogContent(type, viewModel, onDismiss)
    }
}
