/*
 * Builds a POST to the RtcNew endpoint for cid that carries an SDP offer, and decodes the reply
 * into RTCNew.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class RTCNewRequest(
    val cid: String,
    val mid: String,
    val sdp: String,
) : ApiRequest {
    /**
     * Set once from cid when the request is constructed.
     */
    override val path: CSEndPoints = CSEndPoints.RtcNew(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun decode(data: String, decoder: Json): ApiResponse {
        return  decoder.decodeFromString<RTCNew>(data)
    }

    override fun encode(encoder: Json, originatingSessionId: String): String {
        // The property names produce JSON shaped {originating_session, from: mid, body: {offer:
        // {sdp}}}.
        val body = Body(originatingSessionId, mid, body = RtcNewBody(RtcNewOffer(sdp)))
        return encoder.encodeToString(body)
    }

    @Serializable
    class Body(val originating_session: String, val from:String, val body: RtcNewBody)

    @Serializable
    data class RtcNewBody(val offer: RtcNewOffer)

    @Serializable
    data class RtcNewOffer(val sdp: String)
}
