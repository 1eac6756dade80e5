/*
 * Relays a phone string from setContactPhone to phoneFlow as a one-time event; each value is
 * received once, by one collector, and is not replayed.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedContactViewModel : ViewModel() {
    private val phoneChannel = Channel<String>(Channel.CONFLATED)
    val phoneFlow = phoneChannel.receiveAsFlow()

    fun setContactPhone(phone: String) {
        viewModelScope.launch {
            phoneChannel.send(phone)
        }
    }

}
