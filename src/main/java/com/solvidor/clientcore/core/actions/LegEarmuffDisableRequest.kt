/*
 * Describes a POST to one conversation's events endpoint that switches audio earmuff off for one
 * leg. encode serializes a Body event that names the member as both sender and recipient, carries
 * the caller's session id and nests the leg id, and decode parses the reply as LegEarmuffDisable.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class LegEarmuffDisableRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String
) : ApiRequest {

    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<LegEarmuffDisable>(data)

    /**
     * Both from and to take memberId, so the member addresses the event to itself.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return Body(
            type = "audio:earmuff:off",
            from = memberId,
            to = memberId,
            originating_session = originatingSessionId,
            body = LegEarmuffDisableBody(rtc_id = legId)
        ).let { encoder.encodeToString(it) }
    }

    @Serializable
    class Body(
        val type: String,
        val from: String,
        val to: String,
        val originating_session: String,
        val body: LegEarmuffDisableBody,
    )

    /**
     * This is nested under the event's body field, with the leg id sent as rtc_id.
     */
    @Serializable
    data class LegEarmuffDisableBody(
        val rtc_id: String,
    )

}
