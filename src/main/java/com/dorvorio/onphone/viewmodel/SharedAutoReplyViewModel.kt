/*
 * Relays an Int id from saveId to a collector of idFlow; the conflated channel holds only the
 * newest unread id and drops older ones.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedAutoReplyViewModel : BaseViewModel() {

    private val idChannel = Channel<Int>(Channel.CONFLATED)
    val idFlow = idChannel.receiveAsFlow()

    fun saveId(id: Int) {
        viewModelScope.launch {
            idChannel.send(id)
        }
    }
}
