/*
 * Relays a Boolean toggle result from setToggleCallRecOrForwardingResult to a collector of
 * toggleResultFlow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedToggleCallRecOrForwardingViewModel : ViewModel() {

    private val toggleResultChannel = Channel<Boolean>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each value to a single collector, so with two collectors one result
     * reaches only one of them.
     */
    val toggleResultFlow = toggleResultChannel.receiveAsFlow()


    fun setToggleCallRecOrForwardingResult(result: Boolean) {
        viewModelScope.launch {
            toggleResultChannel.send(result)
        }
    }

}
