/*
 * Handles the member lookup made while reconnecting a call leg. A joined member leads to a
 * CallReconnect action built from the member id and the conversation id of the earlier leg
 * response. A member in any other state yields MemberNotInConversation. A response that is not a
 * member reports NoConversationFound and dispatches CallCleanup for the leg.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.GetLeg
import com.solvidor.clientcore.core.actions.GetMember
import com.solvidor.clientcore.core.api.errors.MemberNotInConversation
import com.solvidor.clientcore.core.api.errors.NoConversationFound
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.MemberState
import com.solvidor.clientcore.redux.Action

internal class ReconnectCallDetailsCallback(private val impl: VoiceAPIImpl,
                                            private val legId: String, private val
                                            legResponse: Any, private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (response is GetMember) {
            // Only a member that is still joined can reconnect to the call
            when(response.state) {
                // legResponse must be a GetLeg here, because the cast throws for any other type.
                MemberState.JOINED -> impl.store.dispatch(
                    Action(CallReconnect(
                        callId = legId,
                        from = response.id, conversationId = (legResponse as GetLeg).conversation_id)
                    ))
                else -> {
                    invokeCallbackWithError(MemberNotInConversation(), callback)
                }
            }
        } else {
            // The error is reported before the leg's cleanup is dispatched.
            invokeCallbackWithError(NoConversationFound(), callback)
            impl.store.dispatch(Action(CallCleanup(legId)))
        }
    }
}
