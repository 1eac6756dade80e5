/*
 * Picks the concrete endpoint serializer by inspecting the JSON object's "type" field before
 * decoding. The "app" type is split further depending on whether a "user" field is present.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object ChannelEndpointSerializer : JsonContentPolymorphicSerializer<ChannelEndpoint>(ChannelEndpoint::class) {

    override fun selectDeserializer(element: JsonElement): KSerializer<out ChannelEndpoint> {

        // The element must be a JSON object, or jsonObject throws. A missing "type" key gives null
        // and, like any unlisted value, falls to the sealed base serializer in the else branch.
        return when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "websocket" -> WebSocketChannelEndpoint.serializer()
            "app" ->
                // App endpoints without a "user" field are decoded as AppChannelEndpointNoUser
                if (element.jsonObject["user"] != null) AppChannelEndpoint.serializer() else {
                    AppChannelEndpoint.serializer()
                    AppChannelEndpointNoUser.serializer()
                }
            "sip" -> SipChannelEndpoint.serializer()
            "phone" -> PhoneChannelEndpoint.serializer()
            else -> ChannelEndpoint.serializer()
        }
    }
}
