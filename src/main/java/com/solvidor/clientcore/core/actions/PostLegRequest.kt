/*
 * Builds the API request that POSTs an SDP offer to the legs endpoint, wraps it in a JSON envelope
 * carrying the originating session id, and parses the reply into a PostLeg response.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class PostLegRequest(val sdp: String) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Legs()
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    @Serializable
    class Body(
        val originating_session: String,
        val body: PostLegBody
    )

    @Serializable
    data class PostLegBody(val offer: PostLegOffer)

    @Serializable
    data class PostLegOffer(val type: String, val sdp: String)

    /**
     * Parsing depends on the caller's Json configuration; a reply that does not match PostLeg
     * makes decodeFromString throw.
     */
    override fun decode(data: String, decoder: Json): ApiResponse  = decoder.decodeFromString<PostLeg>(data)

    /**
     * The stored sdp is nested under body.offer with type fixed to "offer", so default Json
     * settings yield {"originating_session":id,"body":{"offer":{"type":"offer","sdp":sdp}}}.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(
            Body(
                originating_session = originatingSessionId,
                body = PostLegBody(
                    offer = PostLegOffer(
                        type = "offer",
                        sdp = sdp
                    )
                )
            )
        )
}
