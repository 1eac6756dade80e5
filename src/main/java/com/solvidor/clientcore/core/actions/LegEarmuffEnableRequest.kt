/*
 * Describes a request that turns earmuff on for one leg. encode builds a JSON event, which is sent
 * by POST to the conversation's events endpoint. decode reads the reply as LegEarmuffEnable.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Request to enable earmuff on a leg
 *
 * @property conversationId ID of the conversation
 */
data class LegEarmuffEnableRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String
) : ApiRequest {

    /**
     * Parses the reply with the caller's Json instance; text that does not match LegEarmuffEnable
     * makes this call throw.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<LegEarmuffEnable>(data)
    }

    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String): String {
        // memberId fills both to and from, and legId is sent as rtc_id inside the nested body.
        return Body(
            to = memberId,
            from = memberId,
            type = "audio:earmuff:on",
            originating_session = originatingSessionId,
            body = LegEarmuffEnableBody(
                rtc_id = legId
            )
        ).let {
            encoder.encodeToString(it)
        }
    }

    /**
     * Property names here become the JSON keys, so renaming one changes what is sent.
     */
    @Serializable
    class Body(
        val type: String,
        val from: String,
        val to: String,
        val originating_session: String,
        val body: LegEarmuffEnableBody
    )

    @Serializable
    data class LegEarmuffEnableBody(val rtc_id: String)
}
