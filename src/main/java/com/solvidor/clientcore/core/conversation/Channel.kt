/*
 * Serializable channel description whose optional endpoints are decoded through
 * ChannelEndpointSerializer, and which converts to the client API Channel model.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable
import com.solvidor.clientcore.core.api.models.Channel as ClientChannel

@Serializable
data class Channel(
    val id: String? = null,
    val knocking_id: String? = null,
    val type: String,
    val leg_ids: List<String>? = null,
    @Serializable(with = ChannelEndpointSerializer::class)
    val from: ChannelEndpoint? = null,
    @Serializable(with = ChannelEndpointSerializer::class)
    val to: ChannelEndpoint? = null
) {

    internal fun toChannel(): ClientChannel {
        // Passes id for both arguments, so a null id gives null for both.
        return ClientChannel(id, id)
    }
}
