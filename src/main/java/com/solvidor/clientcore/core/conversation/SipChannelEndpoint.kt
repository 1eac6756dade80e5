/*
 * Describes a serializable SIP channel endpoint whose username and password default to null.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class SipChannelEndpoint(val uri: String, val username: String? = null, val password: String? = null): ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.sip
}
