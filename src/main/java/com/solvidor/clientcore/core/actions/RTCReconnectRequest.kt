/*
 * Wraps an SDP string into a nested JSON body and posts it to the reconnect endpoint for a cid and
 * reconnect id. The nested Body, RtcReconnectBody and RtcReconnectOffer classes give that JSON its
 * shape, and the reply is read back as RTCReconnect.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class RTCReconnectRequest(
    val cid: String,
    val mid: String,
    val sdp: String,
    val reconnectRtcId: String
) : ApiRequest {
    /**
     * Built once at construction from cid and reconnectRtcId, so the endpoint stays fixed for each
     * instance.
     */
    override val path: CSEndPoints = CSEndPoints.RtcReconnect(cid, reconnectRtcId)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * Yields {"originating_session":…,"from":mid,"body":{"offer":{"sdp":…}}}; Kotlin property
     * names become the JSON keys, which is why originating_session is snake_case.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        val newSdp = RTCReconnectRequest.RtcReconnectBody(
            RtcReconnectOffer(sdp)
        )
        val request =
            Body(originatingSessionId, mid, newSdp)
        return encoder.encodeToString(request)
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        // The reply is read as RTCReconnect rather than this request type, and malformed JSON
        // makes decodeFromString throw.
        return decoder.decodeFromString<RTCReconnect>(data)
    }

    @Serializable
    internal class Body(
        val originating_session: String,
        val from: String,
        val body: RTCReconnectRequest.RtcReconnectBody
    )

    @Serializable
    internal data class RtcReconnectBody(val offer: RTCReconnectRequest.RtcReconnectOffer)

    @Serializable
    internal data class RtcReconnectOffer(val sdp : String)
}
