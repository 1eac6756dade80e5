/*
 * Describes one POST request that delivers an SDP answer: the endpoint is built from cid and
 * rtc_id, encode wraps the SDP in a JSON body, and decode reads the reply as RTCAnswerResponse.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class RTCAnswerRequest(
    val cid: String,
    val mid: String,
    val rtc_id: String,
    val sdp: String
) : ApiRequest {
    @Serializable
    data class RtcAnswerBody(val answer: String)

    @Serializable
    class Body(val originating_session: String, val from: String, val body: RtcAnswerBody)

    override val path: CSEndPoints = CSEndPoints.RTCAnswer(cid, rtc_id)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun decode(
        data: String,
        decoder: Json
    ): ApiResponse = decoder.decodeFromString<RTCAnswerResponse>(data)

    /**
     * The originating session id is passed in on each encode call rather than stored, and mid
     * fills the body's from field.
     */
    override fun encode(
        encoder: Json,
        originatingSessionId: String
    ): String = encoder.encodeToString(
        Body(originatingSessionId, mid, RtcAnswerBody(sdp))
    )
}
