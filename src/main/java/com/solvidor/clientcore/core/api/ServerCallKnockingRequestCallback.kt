/*
 * Handles the knocking request result for a server call. A failure dispatches
 * CallKnockingRequestFailure and reports the error. A success subscribes a member watcher to
 * CallReducer state.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.reducers.call.Call
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.redux.Action
import kotlin.jvm.internal.Ref

internal class ServerCallKnockingRequestCallback(
    private val voiceAPI: VoiceAPIImpl,
    private val call: Call,
    private val callback: (error: Exception?, callId: String?) -> Unit,
    private val cancel: Ref.ObjectRef<() -> Unit>,
    private val legId: String,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is Exception) {
            voiceAPI.store.dispatch(Action(CallKnockingRequestFailure(call.id, result)))
            invokeCallbackWithError(result, callback)
        } else {
            // The new subscription's cancel function replaces the one in the shared reference, so
            // any later cancel.element call stops this member subscription instead.
            cancel.element = voiceAPI
                .store.subscribe(CallReducer::class,
                    ServerCallMemberWatcherFactory(call, cancel, callback, voiceAPI, legId))
        }
    }
}
