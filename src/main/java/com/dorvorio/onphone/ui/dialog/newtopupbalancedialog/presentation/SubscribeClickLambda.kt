/*
 * Sends SubscribeClick only when the captured state is not loading, so taps made while loading
 * produce no event.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import com.dorvorio.onphone.viewmodel.newtopupbalance.TopUpBalanceViewModel

/**
 * Lambda adapter for Subscribe button click
 */
private class SubscribeClickLambda(
    val state: TopUpBalanceViewModel.UiState,
    val onEvent: (TopUpBalanceViewModel.Event) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // state must be UiState.Data; any other UiState subtype makes this cast throw
        // ClassCastException.
        if (!(state as TopUpBalanceViewModel.UiState.Data).loading) {
            onEvent(TopUpBalanceViewModel.Event.SubscribeClick)
        }
    }
}
