/*
 * Sends a plan-changed dismissal through a rendezvous channel. The launched send suspends until a
 * receiver takes it or viewModelScope is cancelled.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import unnamed.PlanChangedDismissed

class SharedEsimSubscriptionPlanChangedViewModel : BaseViewModel() {
    val eventChannel = Channel<PlanChangedDismissed>()

    fun onDismiss() {
        viewModelScope.launch {
            eventChannel.send(PlanChangedDismissed)
        }
    }
}
