package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.LoggingLevel

/**
 * A custom logger for WebRTC-related logs.
 *
 * @param minLogLevel The minimum log level for this logger.
 */
internal class WebRTCLogger(
    minLogLevel: LoggingLevel = LoggingLevel.Verbose
) : BaseSolvidorLogger("SolvidorWebRTCLogger", minLogLevel) {
    /**
     * Fixed to Topic.WEBRTC whatever level is passed to the constructor.
     */
    override val topics: List<Topic> = Topic.WEBRTC
}
