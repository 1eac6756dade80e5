/*
 * Describes a POST of one event to a conversation's events endpoint. The request goes out as a
 * PostedEvent with a string type, and the reply is decoded as a PostConversationEvent.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class PostConversationEventRequest(
    val cid: String,
    val from: String,
    val type: CSConversationEventType,
    val jsonType: String = type.jsonType,
    val body: PostConversationEventRequestBody
): ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST
    /**
     * Sanitization is left to the body, whose interface default is true.
     */
    override fun isSanitized() = body.isSanitized()
    /**
     * The payload is PostedEvent, not this class, so the event type goes out as its jsonType
     * string, the type's own unless one is given.
     */
    override fun encode(encoder: Json, originatingSessionId: String) =
        encoder.encodeToString(PostedEvent(cid, from, jsonType, body))
    /**
     * decodeFromString throws a serialization exception if the reply does not fit
     * PostConversationEvent.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<PostConversationEvent>(data)

    /**
     * Wire shape built by encode, with the type as a plain string.
     */
    @Serializable
    data class PostedEvent(
        val cid: String,
        val from: String,
        val type: String,
        val body: PostConversationEventRequestBody
    )
}
