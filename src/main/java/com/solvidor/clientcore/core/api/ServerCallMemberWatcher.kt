/*
 * Finishes server call setup after the knocking request succeeds. When media failed, it reports a
 * MediaTimeout error and dispatches cleanup. Once the member has joined, it reports success
 * carrying legId.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.MediaTimeout
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.call.Call
import com.solvidor.clientcore.core.reducers.call.CoreMemberState
import com.solvidor.clientcore.redux.Action
import kotlin.jvm.internal.Ref

internal class ServerCallMemberWatcher(
    private val call: Call,
    private val cancel: Ref.ObjectRef<() -> Unit>,
    private val callback: (error: Exception?, callId: String?) -> Unit,
    private val voiceAPI: VoiceAPIImpl,
    private val legId: String
) : () -> Unit {
    override fun invoke() {
        // mediaState is read from the Call captured at construction, not looked up again in the
        // store.
        when (call.mediaState) {
            MediaConnectionState.Failed -> {
                cancel.element?.invoke()
                invokeCallbackWithError(MediaTimeout(), callback)
                voiceAPI.store.dispatch(Action(CallCleanup(legId)))
            }

            else -> {
                val memberState = call.memberState.value
                // Any other member state leaves the subscription active, so the watcher runs again
                // on the next state change.
                if (memberState is CoreMemberState.Joined) {
                    cancel.element?.invoke()
                    callback(null, legId)
                }
            }
        }
    }
}
