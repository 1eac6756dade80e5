/*
 * Wraps a decoded member-invited push event as a public invite, exposing the call id, channel type
 * and a caller string read from the event's channel.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.PushMemberInvitedEvent
import com.solvidor.clientcore.core.api.errors.NoCallFound
import com.solvidor.clientcore.core.api.errors.toSolvidorError
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.conversation.SipChannelEndpoint
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.conversation.WebSocketChannelEndpoint

class PushInvite internal constructor(internal val event: PushMemberInvitedEvent) {
    val callID: String
    val type: VoiceChannelType
    /**
     * Computed on each read; a SIP caller joins uri and username, so uri x and username y give
     * x:y.
     */
    val from: String
        get() = when (val endpoint = event.body.channel.from) {
            is AppChannelEndpoint -> endpoint.user
            is PhoneChannelEndpoint -> endpoint.number
            is SipChannelEndpoint -> "${endpoint.uri}:${endpoint.username}"
            is WebSocketChannelEndpoint -> endpoint.uri
            else -> "unknown"
        }

    init {
        // A missing channel id makes construction throw; a missing caller or caller type falls
        // back to phone.
        this.callID = this.event.body.channel.id ?: throw NoCallFound().toSolvidorError()
        this.type = this.event.body.channel.from?.type ?: VoiceChannelType.phone
    }
}
