/*
 * Collects buy-number UI effects only while the lifecycle owner is resumed; repeatOnLifecycle
 * starts collection on each resume and cancels it when the owner leaves that state.
 */
package com.dorvorio.onphone.ui.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.viewmodel.BuyNumberViewModel
import kotlinx.coroutines.flow.Flow
import unnamed.crc

private suspend fun LifecycleOwner.collectBuyNumberUiEffect(
    flow: Flow<Any?>,
    viewModel: BuyNumberViewModel,
    delegate: BuyNumberBySubscriptionViewDelegate,
    host: crc
) {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collectBuyNumberUiEffectInner(viewModel, delegate, host)
    }
}
