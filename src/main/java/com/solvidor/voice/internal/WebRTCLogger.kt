/*
 * Passes native WebRTC log messages into the app's logger under the WebRtc media topic, at verbose
 * level, with the tag added in front.
 */
package com.solvidor.voice.internal

import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.webrtc.Loggable
import com.solvidor.webrtc.Logging

class WebRTCLogger(loggerAdapter: LoggerAdapter) : Loggable {
    private val logger = loggerAdapter.withTopic(Topic.Media.WebRtc)

    override fun onLogMessage(message: String, severity: Logging.Severity, tag: String) {
        logger.v { "$tag: $message" }
    }
}
