/*
 * Chooses the concrete conversation event class for a JSON element by reading its type field
 * before the rest is decoded.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object CSConversationEventsSerializer :
    JsonContentPolymorphicSerializer<CSConversationEvent> (CSConversationEvent::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out CSConversationEvent> {
        // A missing type becomes an empty string, which matches no branch and so ends in the
        // exception below; an element that is not a JSON object throws in jsonObject first.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content ?: ""
        return when {
            // Checked first, as a prefix match, so custom:typing goes to CSCustomEvent; every
            // other branch needs an exact match.
            type.startsWith(CSConversationEventType.CUSTOM.jsonType) -> CSCustomEvent.serializer()
            type == CSConversationEventType.MEMBER_INVITED.jsonType -> CSMemberInvitedEvent.serializer()
            type == CSConversationEventType.MEMBER_JOINED.jsonType -> CSMemberJoinedEvent.serializer()
            type == CSConversationEventType.MEMBER_LEFT.jsonType -> CSMemberLeftEvent.serializer()
            type == CSConversationEventType.MESSAGE.jsonType -> CSMessageEvent.serializer()
            // Types in CSConversationEventType with no branch here, such as ephemeral or
            // message:seen, fall through to the exception.
            type == CSConversationEventType.EVENT_DELETE.jsonType -> CSEventDelete.serializer()
            else -> throw SerializationException("Unsupported conversation event type: $type")
        }
    }
}
