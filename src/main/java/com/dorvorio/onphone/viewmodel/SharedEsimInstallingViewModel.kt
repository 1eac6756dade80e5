/*
 * Sends a dismissal through a rendezvous channel. The launched send suspends until a receiver
 * takes it or viewModelScope is cancelled.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import unnamed.InstallingDismissed

class SharedEsimInstallingViewModel : BaseViewModel() {
    val eventChannel = Channel<InstallingDismissed>()

    fun onDismiss() {
        viewModelScope.launch {
            eventChannel.send(InstallingDismissed)
        }
    }
}
