/*
 * Reports OK clicks tagged with origin, which is read when the launched coroutine runs. The
 * conflated channel keeps only the latest unreceived click, so send never suspends, and
 * receiveAsFlow hands each click to just one collector.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SharedEsimSubscriptionAlreadyActiveViewModel() : BaseViewModel() {

    enum class Origin {
        Esims, Paywall
    }

    /** OK was clicked on the dialog opened from [origin]. */
    data class OkClicked(val origin: Origin)

    private val eventChannel = Channel<OkClicked>(Channel.CONFLATED)
    val events = eventChannel.receiveAsFlow()

    var origin = Origin.Esims

    fun onOkClicked() {
        viewModelScope.launch {
            eventChannel.send(OkClicked(origin))
        }
    }
}
