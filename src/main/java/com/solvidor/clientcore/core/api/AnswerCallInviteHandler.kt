/*
 * Handles the reply to an answer request for an inbound call invite. An error reply goes straight
 * to the callback. Otherwise the invite's offer becomes a SetupInboundCall action dispatched to
 * the store, and SetupInboundCallCallback handles its completion, so the callback fires later.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.NoOfferFound
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.reducers.call.Invite
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta

internal class AnswerCallInviteHandler(private val callback: (Exception?) -> Unit,
                                       private val invite: Invite,
                                       private val impl: VoiceAPIImpl,
                                       private val callId: String) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is Exception) {
            invokeCallbackWithError(response, callback)
        } else {
            // Without an offer there is no SDP to set up media with, so the answer stops here and
            // nothing is dispatched to the store.
            if (invite.offer == null) {
                invokeCallbackWithError(NoOfferFound(), callback)
                return
            }
            impl.store.dispatch(Action(
                SetupInboundCall(
                    rtcId = callId,
                    conversationId = invite.conversationId,
                    memberId = invite.memberId,
                    from = invite.from,
                    sdp = invite.offer,
                    context = null
                ),
                ActionMeta(
                    callback = SetupInboundCallCallback(impl, callback)
                )
            ))
        }
    }
}
