/*
 * Describes an HTTP DELETE of a single event within a conversation, with the caller's mid sent as
 * the from query parameter.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class DeleteConversationEventRequest(
    val eventId: Int,
    val cid: String,
    val mid: String,
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationEvent(cid, eventId.toString())

    override val verb = HTTPClient.HTTPMethod.DELETE

    override fun queryParams() = mapOf("from" to mid)

    /**
     * The response text is never parsed, and an empty DeleteConversationEvent is always returned.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = DeleteConversationEvent()
}
