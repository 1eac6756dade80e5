/*
 * On each call-state change, checks whether the answered leg named by legIdOrErr has settled its
 * media connection, and reports the outcome through the callback. Connected reports success,
 * Failed or Closed reports InboundCallFailed, and a leg absent from the call state reports
 * NoInviteFound. Each of these cases invokes the shared cancel reference, which ends the store
 * subscription that drives this check.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.InboundCallFailed
import com.solvidor.clientcore.core.api.errors.NoInviteFound
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CallState
import kotlin.jvm.internal.Ref

internal class AnswerCallLegCheck(private val impl: VoiceAPIImpl,
                                  private val legIdOrErr: String,
                                  private val callback: (Exception?) -> Unit,
                                  private val cancel: Ref.ObjectRef<(() -> Unit)?>) : () -> Unit{
    override fun invoke() {
        // A missing call is treated like a missing invite; other media states keep the subscription alive
        when ((impl.store.getState(CallReducer::class) as CallState).calls[legIdOrErr]?.mediaState) {
            MediaConnectionState.Connected -> {
                cancel.element?.invoke()
                callback(null)
            }
            MediaConnectionState.Failed, MediaConnectionState.Closed -> {
                cancel.element?.invoke()
                invokeCallbackWithError(InboundCallFailed(), callback)
            }
            // In this case the callback runs before cancel, unlike the two cases above.
            null -> {
                invokeCallbackWithError(NoInviteFound(), callback)
                cancel.element?.invoke()
            }
            else -> {}
        }
    }
}
