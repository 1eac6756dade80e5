/*
 * Forwards a plan-change click with its item id through a rendezvous channel. Each launched send
 * waits until a receiver takes it or viewModelScope is cancelled.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import unnamed.PlanChangeRequested

class SharedEsimChangePlanViewModel() : BaseViewModel() {
    val eventChannel = Channel<PlanChangeRequested>()

    fun onChangePlanClicked(itemId: Int) {
        viewModelScope.launch {
            eventChannel.send(PlanChangeRequested(itemId))
        }
    }
}
