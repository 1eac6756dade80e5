package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.LegUnmuteRequest
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta

/**
 * First unmute step: LegUnmuteRequest is dispatched only when the preceding request succeeded, and
 * its own result reaches the caller through LegUnmuteRequestCallback.
 */
internal class UnmuteCallback(
    private val callback: (Exception?) -> Unit,
    private val voiceAPI: VoiceAPIImpl,
    private val cid: String,
    private val callId: String,
    private val mid: String,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // An earlier failure stops here, so no unmute request is sent.
        if (result is Exception) {
            invokeCallbackWithError(result, callback)
        } else {
            voiceAPI.store.dispatch(
                Action(
                    LegUnmuteRequest(cid, callId, mid), ActionMeta(entityId = callId, callback = LegUnmuteRequestCallback(callback)))
            )
        }
    }
}
