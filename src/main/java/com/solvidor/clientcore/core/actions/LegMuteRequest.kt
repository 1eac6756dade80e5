/*
 * Requests that audio mute be turned on for one leg, as a POST to the conversation's events
 * endpoint whose reply is decoded as LegMute.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class LegMuteRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)
    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * The reply is parsed with whichever Json instance the caller passes in, so its settings
     * govern decoding.
     */
    override fun decode(data: String, decoder: Json) = decoder.decodeFromString<LegMute>(data)

    override fun encode(encoder: Json, originatingSessionId: String): String {
        // The member is both sender and target, the leg id travels nested as rtc_id, and the
        // session id comes from the caller of encode.
        val body = Body(
            type = "audio:mute:on", from = memberId,
            to = memberId, originating_session = originatingSessionId, LegMuteBody(legId)
        )
        return encoder.encodeToString(body)
    }

    @Serializable
    data class LegMuteBody(val rtc_id: String)

    @Serializable
    class Body(
        val type: String, val from: String, val to: String,
        val originating_session: String, val body: LegMuteBody
    )
}
