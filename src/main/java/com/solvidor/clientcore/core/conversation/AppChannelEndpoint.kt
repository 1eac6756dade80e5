/*
 * Serializable app endpoint carrying a required user string, with its channel type fixed to app.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class AppChannelEndpoint(
    val user: String,
) : ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.app
}
