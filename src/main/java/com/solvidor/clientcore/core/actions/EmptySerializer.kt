/*
 * Polymorphic JSON serializer for PostConversationEventRequestBody whose subtype selector always
 * throws, so decoding any JSON into that type fails.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

internal object EmptySerializer : JsonContentPolymorphicSerializer<PostConversationEventRequestBody>(
    PostConversationEventRequestBody::class
) {
    /**
     * No subtype is ever chosen; the NotImplementedError propagates out of the decode call.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out PostConversationEventRequestBody> =
        throw NotImplementedError("This polymorphic interface is not serializable.")
}
