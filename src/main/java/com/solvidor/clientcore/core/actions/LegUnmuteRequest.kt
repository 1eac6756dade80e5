/*
 * Builds the request that turns audio mute off for one leg of a conversation: it posts an event to
 * that conversation's events endpoint and decodes the reply as LegUnmute.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class LegUnmuteRequest(val conversationId: String, val legId: String, val memberId: String) :
    ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<LegUnmute>(data)

    /**
     * The caller supplies the session id; memberId fills both from and to, and the leg id travels
     * nested as rtc_id.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String = encoder.encodeToString(
        Body(
            type = "audio:mute:off",
            from = memberId,
            to = memberId,
            originating_session = originatingSessionId,
            body = LegUnmuteBody(legId)
        )
    )

    /**
     * Property names, underscores included, serve as JSON keys, so renaming one changes the wire
     * format.
     */
    @Serializable
    class Body(
        val type: String,
        val from: String,
        val to: String,
        val originating_session: String,
        val body: LegUnmuteBody
    )

    @Serializable
    data class LegUnmuteBody(val rtc_id: String)
}
