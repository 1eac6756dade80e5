package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.conversation.MediaTransport
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.utils.StateTransition

/**
 * A call of this device, keyed by its leg id [id].
 *
 * @property new whether the call was rebuilt from the server (a reconnect to a call not held here)
 * @property from the calling endpoint
 * @property context the custom data the call was placed with
 */
internal class Call(
    val new: Boolean = false,
    val from: ChannelEndpoint,
    val context: Map<String, *>?,
    eventId: CoreCallSid,
    var memberState: StateTransition<CoreMemberState> = StateTransition.Resolved(CoreMemberState.None),
) {
    val id: CoreCallSid = eventId
    var legState: StateTransition<LegState> = StateTransition.Resolved(LegState.Prewarm(eventId))
    var mediaState: MediaConnectionState = MediaConnectionState.New
    var callConnectivityState: CallConnectivityState = CallConnectivityState.Connected
    var localMedia: MediaTransport = MediaTransport()
    var reconnect: Boolean = false

    override fun toString(): String =
        "Call(id=$id, new=$new, from=$from, memberState=$memberState, legState=$legState, " +
            "mediaState=$mediaState, callConnectivityState=$callConnectivityState, reconnect=$reconnect)"
}
