/*
 * Builds a POST to the RTC stats endpoint carrying the JSON-serialized stats report, and maps any
 * reply to an empty response.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.RtcStatsEndpoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class RTCStatsReportRequest(
    val statsReport: RTCUpdateStatsReport
) : ApiRequest {

    override val path: RtcStatsEndpoints = RtcStatsEndpoints.RTCStats

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * Neither data nor decoder is read, so every reply yields a new RTCStatsReportResponse.
     */
    override fun decode(
        data: String,
        decoder: Json,
    ): ApiResponse = RTCStatsReportResponse()

    /**
     * Only statsReport goes into the body, using the caller's Json settings; originatingSessionId
     * is not included.
     */
    override fun encode(
        encoder: Json,
        originatingSessionId: String,
    ): String = encoder.encodeToString(statsReport)

    /**
     * Audio counters and quality figures for one leg, sent with the identifiers of their
     * application and conversation.
     */
    @Serializable
    internal data class RTCUpdateStatsReport (
        val audioRecvPackets: Long,
        val audioRecvPacketsLost: Int,
        val audioRecvBytes: Long,
        val audioRecvJitter: Double,
        val audioSentPackets: Long,
        val audioSentBytes: Long,
        val audioSentPacketsLost: Int,
        val audioRtt: Double,
        val audioSentJitter: Double,
        val networkMos: Double,
        val legId: String,
        val apiKey: String,
        val applicationId: String,
        val conversationId: String,
        val conversationName: String
    )
}
