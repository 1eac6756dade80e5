/*
 * Watches pairs of previous and next identity and acts only when a subscription goes from active
 * to inactive. The main view model then restarts observing in its own scope and emits a Unit
 * event.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

class SubscriptionStateCollector(
    private val mainViewModel: MainViewModel
) : FlowCollector<Pair<IdentityResponse, IdentityResponse>> {

    override suspend fun emit(value: Pair<IdentityResponse, IdentityResponse>) {
        val (prevIdentity, nextIdentity) = value

        Timber.i("${prevIdentity.isSubscriptionActive} ${!nextIdentity.isSubscriptionActive}")

        // true then false triggers; false then false, false then true and true then true do
        // nothing.
        if (prevIdentity.isSubscriptionActive && !nextIdentity.isSubscriptionActive)
            with(mainViewModel) {
                viewModelScope.launch(createExceptionHandler()) {
                    startObserving()
                }
                unitEvents.emit(Unit)
            }
    }
}
