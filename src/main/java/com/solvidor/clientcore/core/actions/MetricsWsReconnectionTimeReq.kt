/*
 * Builds a POST to the v2 metrics endpoint that reports one websocket reconnection measurement for
 * a session. encode nests the constructor values inside three serializable wrapper layers. decode
 * ignores the reply and returns a MetricsWsReconnectionTime.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CapiEndpoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class MetricsWsReconnectionTimeReq(
    val sessionId: String,
    val time: Long?,
    val retryNumber: Int?,
    val name: String
) : ApiRequest {

    override val path: CapiEndpoints = CapiEndpoints.Metrics(
        version = "v2"
    )

    override val verb = HTTPClient.HTTPMethod.POST

    @Serializable
    data class MetricsBody(
        val name: String,
        val time: Long?,
        val attempt: Int?,
    )

    @Serializable
    data class MetricsWsReconnectionTimeBody(
        val sessionId: String,
        val metrics: Array<MetricsBody>,
    )

    @Serializable
    class Body(
        val body: MetricsWsReconnectionTimeBody,
    )

    /**
     * originatingSessionId is not read here; the body carries the sessionId passed to the
     * constructor.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(
            Body(
                MetricsWsReconnectionTimeBody(
                    sessionId,
                    arrayOf(MetricsBody(name, time, retryNumber))
                )
            )
        )
    }

    override fun decode(data: String, decoder: Json): ApiResponse = MetricsWsReconnectionTime()
}
