/*
 * Acts as a store listener that waits for a call's leg to reach Started, then runs the function
 * held in the shared once reference.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CallState
import com.solvidor.clientcore.core.conversation.LegState
import kotlin.jvm.internal.Ref

internal class ReconnectCallStartedWatcher(
    private val voiceAPI: VoiceAPIImpl,
    private val callId: String,
    private val once: Ref.ObjectRef<() -> Unit>,
    private val callback: (Exception?) -> Unit
) : () -> Unit {
    override fun invoke() {
        val call =
            (voiceAPI.store.getState(CallReducer::class) as CallState)
                .calls[callId] ?: return
        if (call.legState.value is LegState.Started) {
            once.element?.invoke()
            // For a call that is not a reconnect, this watcher never invokes the callback.
            if (call.reconnect) {
                callback(null)
            }
        }
    }
}
