package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.DTMFChannel
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * LegDTMFRequest is used to send a request for sending leg dtmf.
 *
 * @param conversationId The id of the conversation.
 * @param legId The id of the leg.
 * @param memberId The id of the current member.
 * @param digits The DTMF digits to send.
 */
data class LegDTMFRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String,
    val digits: String
) : ApiRequest {

    /**
     * The URL is chosen by conversationId alone; the leg is named only inside the body's channel.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)

    override val verb = HTTPClient.HTTPMethod.POST


    @Serializable
    data class LegDTMFBody(val digit: String, val channel: DTMFChannel)

    /**
     * Property names become the JSON keys, so originating_session keeps its wire spelling;
     * renaming it changes the request.
     */
    @Serializable
    class Body(
        val type: String,
        val from: String,
        val originating_session: String,
        val body: LegDTMFBody
    )

    /**
     * The whole digits string is sent as one event in the single digit field, not split per key.
     * The channel pairs legId with the fixed type "app".
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(
            Body(
                type = "audio:dtmf",
                from = memberId,
                originating_session = originatingSessionId,
                body = LegDTMFBody(digits, DTMFChannel(legId, "app"))
            )
        )

    /**
     * Decodes the provided data using the provided decoder.
     * @param data The data to decode.
     * @param decoder The decoder to use for decoding.
     * @return The decoded data.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<LegDTMF>(data)
}
