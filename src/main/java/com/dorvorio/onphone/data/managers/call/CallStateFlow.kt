package com.dorvorio.onphone.data.managers.call

import com.dorvorio.onphone.domain.model.CallConnectionState
import kotlinx.coroutines.flow.MutableStateFlow

class CallStateFlow {

    val connectionState = MutableStateFlow(CallConnectionState(false, 0))

    fun onConnectivityStateChanged(state: CallConnectionState){
        // Sets the current value on the caller's thread, in call order. A state equal to the
        // current value produces no new emission.
        connectionState.value = state
    }
}
