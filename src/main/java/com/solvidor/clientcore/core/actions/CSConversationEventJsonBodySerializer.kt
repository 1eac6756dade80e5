/*
 * Maps CSConversationEventJsonBody to and from a bare JSON object, so the wrapper never appears in
 * the encoded form.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

internal object CSConversationEventJsonBodySerializer :
    KSerializer<CSConversationEventJsonBody> {

    /**
     * Reuses the JsonObject descriptor so formats see this type as a plain JSON object.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): CSConversationEventJsonBody {
        val jsonObj = decoder.decodeSerializableValue(JsonObject.serializer())
        return CSConversationEventJsonBody(jsonObject = jsonObj)
    }

    /**
     * Writes only the wrapped object, so any JSON object round-trips unchanged.
     */
    override fun serialize(encoder: Encoder, value: CSConversationEventJsonBody) {
        encoder.encodeSerializableValue(JsonObject.serializer(), value.jsonObject)
    }
}
