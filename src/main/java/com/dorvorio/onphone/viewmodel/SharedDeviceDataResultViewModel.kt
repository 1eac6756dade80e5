/*
 * Carries a Boolean result from setDeviceDataResult to a collector of deviceDataResultFlow.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedDeviceDataResultViewModel : ViewModel() {
    private val deviceDataResultChannel = Channel<Boolean>(Channel.CONFLATED)
    val deviceDataResultFlow = deviceDataResultChannel.receiveAsFlow()

    /**
     * If true and then false are sent before anyone collects, the conflated channel keeps only
     * false, so the collector sees false once.
     */
    fun setDeviceDataResult(result: Boolean) {
        viewModelScope.launch {
            deviceDataResultChannel.send(result)
        }
    }
}
