package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * Voice channel endpoint of the WebSocket type.
 * @property uri The URI of the endpoint.
 */
@Serializable
data class WebSocketChannelEndpoint(
    val uri: String
) : ChannelEndpoint() {

    /**
     * Same for every instance, so only the uri distinguishes one endpoint from another.
     */
    override val type = VoiceChannelType.websocket
}
