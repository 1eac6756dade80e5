/*
 * Bundles a dialog type, a UI state snapshot, a dismiss callback and an event sink so that a
 * no-argument composable invoke() can render CoinPurchaseDialogContent with exactly those values.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.runtime.Composable
import com.dorvorio.onphone.viewmodel.newtopupbalance.TopUpBalanceViewModel

private class CoinPurchaseDialogContentStateLambda(
    val type: TopUpBalanceType,
    val state: TopUpBalanceViewModel.UiState,
    val onDismiss: () -> Unit,
    val onEvent: (TopUpBalanceViewModel.Event) -> Unit
) {
    @Composable
    fun invoke() {
        CoinPurchaseDialogContent(type, state, onDismiss, onEvent)
    }
}
