/*
 * Describes a knock request from one channel endpoint to another, sent as a POST to the knockers
 * endpoint. encode turns the two endpoints, the optional leg id and the optional context map into
 * a JSON body tagged with the caller's originating session id. decode parses the reply text into
 * an AppKnocking response.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.AppChannelEndpointNoUser
import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.conversation.SipChannelEndpoint
import com.solvidor.clientcore.core.conversation.WebSocketChannelEndpoint
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.utils.toJsonElement
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal data class AppKnockingRequest(
    val from: ChannelEndpoint,
    val to: ChannelEndpoint,
    val legId: String?,
    val context: Map<String, *>?
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Knockers()
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * Returns the body as a compact JSON string; the top-level channel type is always app,
     * whatever the concrete endpoint types are.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        // Writes the endpoint-specific fields of a channel into the given builder
        val translateChannel: (ChannelEndpoint, JsonObjectBuilder) -> Unit = { channel, it ->
            when (channel) {
                is AppChannelEndpoint -> {
                    it.put("type", "app".lowercase())
                    it.put("user", channel.user)
                }
                is AppChannelEndpointNoUser -> {
                    // Endpoints without a user get only a type field, and endpoint classes that no
                    // branch matches leave their object empty.
                    it.put("type", "app".lowercase())
                }
                is PhoneChannelEndpoint -> {
                    it.put("type", "phone".lowercase())
                    it.put("number", channel.number)
                }
                is WebSocketChannelEndpoint -> {
                    it.put("type", "phone".lowercase())
                    it.put("uri", channel.uri)
                }
                is SipChannelEndpoint -> {
                    it.put("type", "phone".lowercase())
                    it.put("uri", channel.uri)
                }
                else -> {}
            }
        }
        return buildJsonObject {
            put("originating_session", originatingSessionId)
            putJsonObject("channel") {
                put("type", "app")
                // Each endpoint becomes its own nested object filled by translateChannel, so a
                // phone endpoint gives type phone plus its number.
                putJsonObject("to") { translateChannel(to, this) }
                putJsonObject("from") { translateChannel(from, this) }
                // A null legId is still written, as JSON null, so the id key is always present.
                put("id", legId)
            }
            putJsonObject("properties") {
                // A missing context still yields custom_data as an empty object rather than
                // omitting the key.
                val customData = context?.toJsonElement() ?: JsonObject(emptyMap())
                put("custom_data", customData)
            }
        }.toString()
    }

    /**
     * Parses the reply with the supplied Json instance; malformed text makes the decoder throw.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<AppKnocking>(data)
}
