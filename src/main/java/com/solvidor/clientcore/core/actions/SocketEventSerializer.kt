/*
 * Picks which SocketEvent deserializer kotlinx.serialization applies to an incoming socket JSON
 * object, using only its string "type" field. The choice is one ordered when over exact type
 * strings, some written as literals and some taken from CSConversationEventType.jsonType, plus one
 * prefix match for custom events. An unmatched type throws IgnoredSerializerException instead of
 * returning a fallback, so code that decodes socket frames must handle that exception.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.ws.IgnoredSerializerException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Decider of which deserialiser to use based on the type field.
 */
internal object SocketEventSerializer : JsonContentPolymorphicSerializer<SocketEvent>(SocketEvent::class) {
    /**
     * JsonContentPolymorphicSerializer calls this with the already-parsed element, then decodes
     * that same element with the strategy returned here.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out SocketEvent> {
        // jsonObject throws if the frame is not a JSON object, and a missing "type" key gives an
        // empty type that matches none of the literal cases.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content ?: ""
        // Branches are tried from top to bottom with case-sensitive equality, so the first match
        // wins.
        return when {
            type == "session:success" -> SessionSuccessEvent.serializer()
            type == "member:media" -> MemberMediaEvent.serializer()

            type == CSConversationEventType.MEMBER_INVITED.jsonType -> MemberInvitedEvent.serializer()
            type == CSConversationEventType.MEMBER_JOINED.jsonType -> MemberJoinedEvent.serializer()
            type == CSConversationEventType.MEMBER_LEFT.jsonType -> MemberLeftEvent.serializer()
            type == CSConversationEventType.MESSAGE.jsonType -> MessageEvent.serializer()
            type == CSConversationEventType.EPHEMERAL.jsonType -> EphemeralEvent.serializer()
            type == CSConversationEventType.EVENT_DELETE.jsonType -> DeleteEvent.serializer()
            type == CSConversationEventType.MESSAGE_DELIVERED.jsonType -> MessageDeliveredSocketEvent.serializer()
            type == CSConversationEventType.MESSAGE_REJECTED.jsonType -> MessageRejectedSocketEvent.serializer()
            type == CSConversationEventType.MESSAGE_SUBMITTED.jsonType -> MessageSubmittedSocketEvent.serializer()
            type == CSConversationEventType.MESSAGE_UNDELIVERABLE.jsonType -> MessageUndeliverableSocketEvent.serializer()
            type == CSConversationEventType.MESSAGE_SEEN.jsonType -> MessageSeenSocketEvent.serializer()

            type == "rtc:answer" -> RTCAnswerEvent.serializer()
            type == "rtc:hangup" -> RTCHangupEvent.serializer()
            type == "rtc:transfer" -> RTCTransferEvent.serializer()

            type == "audio:say" -> AudioSayEvent.serializer()
            type == "audio:say:done" -> AudioSayDoneEvent.serializer()
            type == "audio:mute:on" -> AudioMuteOnEvent.serializer()
            type == "audio:mute:off" -> AudioMuteOffEvent.serializer()
            type == "audio:earmuff:on" -> AudioEarmuffOnEvent.serializer()
            type == "audio:earmuff:off" -> AudioEarmuffOffEvent.serializer()
            type == "audio:dtmf" -> AudioDTMFEvent.serializer()

            type ==  "leg:status:update" -> LegStatusUpdateEvent.serializer()
            type ==  "session:update-token:success" -> SessionUpdateTokenSuccessEvent.serializer()
            type ==  "session:logged-out" -> SessionLogoutSuccessEvent.serializer()

            type == "session:terminated" -> SessionTerminatedEvent.serializer()
            // This type and the next one both decode as SessionInvalidEvent.
            type == "session:invalid" -> SessionInvalidEvent.serializer()
            type == "session:error:invalid" -> SessionInvalidEvent.serializer()
            type == "system:error:expired-token" -> SessionExpiredTokenEvent.serializer()
            // A system token error and an invalid-user error share SessionInvalidTokenEvent.
            type == "system:error:invalid-token" ||
                    type == "user:error:invalid-user" -> SessionInvalidTokenEvent.serializer()
            type == "session:error:max-open-sessions" -> SessionMaxOpenEvent.serializer()
            type == "system:error:permission" -> AuthorizationErrorEvent.serializer()
            // takeIf returns type when it starts with the CUSTOM prefix and null otherwise, so
            // this compares type with itself or with null: the prefix plus any suffix becomes
            // CustomEvent, and anything else falls through to the exception.
            type == type.takeIf { type.startsWith(CSConversationEventType.CUSTOM.jsonType) } -> CustomEvent.serializer()
            else -> throw IgnoredSerializerException(type)
        }
    }
}
