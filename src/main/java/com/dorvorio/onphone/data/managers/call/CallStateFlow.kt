package com.dorvorio.onphone.data.managers.call

import com.dorvorio.onphone.domain.model.CallConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class CallStateFlow {

    private val scope = CoroutineScope(Dispatchers.Default)

    val connectionState = MutableStateFlow(CallConnectionState(false, 0))

    fun onConnectivityStateChanged(state: CallConnectionState){
        // Emits off the caller's thread. A state equal to the current value produces no new
        // emission.
        scope.launch {
            connectionState.emit(state)
        }
    }
}
