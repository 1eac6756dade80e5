package com.dorvorio.onphone.data.managers.call

import androidx.lifecycle.Observer
import com.dorvorio.onphone.service.CallEvent

/** Hands each call event of the bound AudioCallService on to the manager's binding listeners. */
class CallEventObserver(private val manager: CallServiceManager) : Observer<CallEvent> {
    override fun onChanged(value: CallEvent) {
        manager.bindingListeners.forEach { it.onServiceBound(value) }
    }
}
