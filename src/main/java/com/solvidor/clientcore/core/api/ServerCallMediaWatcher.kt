/*
 * Watches CallReducer state for a server call leg's media connection and drives setup from it.
 * Once media is Connected, it cancels its subscription and dispatches AppKnockingRequest, whose
 * result ServerCallKnockingRequestCallback handles. Closed, Disconnected or Failed end setup with
 * a MediaTimeout error and a CallCleanup. The shared cancel reference holds the current
 * subscription's cancel function, so each exit path cancels before acting.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.AppKnockingRequest
import com.solvidor.clientcore.core.api.errors.MediaTimeout
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CallState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import kotlin.jvm.internal.Ref

internal class ServerCallMediaWatcher(
    private val voiceAPI: VoiceAPIImpl,
    private val legId: String,
    private val cancel: Ref.ObjectRef<() -> Unit>,
    private val callback: (error: Exception?, callId: String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        val call = (voiceAPI.store.getState(CallReducer::class) as CallState)
            .calls[legId] ?: return
        when (call.mediaState) {
            MediaConnectionState.Connected -> {
                // Cancelling first stops later state changes from sending the knocking request a
                // second time.
                cancel.element?.invoke()
                // The destination comes from the call context's "to" entry; when that entry is
                // missing or not a String, an empty endpoint is used.
                voiceAPI.store.dispatch(
                    Action(
                        AppKnockingRequest(
                            call.from,
                            PhoneChannelEndpoint((call.context?.get("to") as? String) ?: ""),
                            legId,
                            call.context
                        ),
                        ActionMeta(entityId = call.id, callback = ServerCallKnockingRequestCallback(
                            voiceAPI, call, callback, cancel, legId))
                    )
                )
            }

            // Closed or Disconnected during setup logs a warning, reports an error to the callback
            // and cleans up.
            MediaConnectionState.Closed, MediaConnectionState.Disconnected -> {
                voiceAPI.logger.w(message = ServerCallSetupWarning)
                cancel.element?.invoke()
                invokeCallbackWithError(MediaTimeout(), callback)
                voiceAPI.store.dispatch(Action(CallCleanup(legId)))
            }

            // Failed follows the same path as Closed and Disconnected, except that it logs no
            // warning.
            MediaConnectionState.Failed -> {
                cancel.element?.invoke()
                invokeCallbackWithError(MediaTimeout(), callback)
                voiceAPI.store.dispatch(Action(CallCleanup(legId)))
            }

            else -> {}
        }
    }
}
