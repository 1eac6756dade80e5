// Stand-in for the Sinch RTC SDK (not served on Maven Central): hands incoming calls to its listeners; with no host, none arrive.
package com.sinch.android.rtc.calling

import java.util.concurrent.CopyOnWriteArrayList

class CallController internal constructor() {
    private val listeners = CopyOnWriteArrayList<CallControllerListener>()

    fun addCallControllerListener(listener: CallControllerListener) {
        listeners.add(listener)
    }
}

interface CallControllerListener {
    fun onIncomingCall(callController: CallController, call: Call)
}
