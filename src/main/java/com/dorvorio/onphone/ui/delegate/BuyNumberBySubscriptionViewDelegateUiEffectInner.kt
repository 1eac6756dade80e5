/*
 * Passes every emitted effect, nulls included, to the delegate's handleUiEffect with the view
 * model and host, one at a time.
 */
package com.dorvorio.onphone.ui.delegate

import com.dorvorio.onphone.viewmodel.BuyNumberViewModel
import kotlinx.coroutines.flow.Flow
import unnamed.crc

internal suspend fun Flow<Any?>.collectBuyNumberUiEffectInner(
    viewModel: BuyNumberViewModel,
    delegate: BuyNumberBySubscriptionViewDelegate,
    host: crc
) {
    this.collect { effect ->
        delegate.handleUiEffect(effect, viewModel, host)
    }
}
