/*
 * Decorates a MediaClientDelegate by logging each callback with its connection id and then passing
 * the same arguments to the wrapped delegate. The log line is always written before the call is
 * forwarded, and no event is changed or dropped. Connection changes and errors are logged at debug
 * level and RTC stats at verbose level.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.call.RTCStats

internal class MediaClientDelegateLogger(
    private val delegate: MediaClientDelegate,
    private val logger: TopicLoggerAdapter
) : MediaClientDelegate {
    override fun onConnectionChange(id: String, state: MediaConnectionState) {
        logger.d { "onConnectionChange() params: $id ${state.name}" }
        delegate.onConnectionChange(id, state)
    }

    override fun onMediaError(id: String, error: MediaClientError) {
        // Only the error's code is logged, and the full error object still goes to the delegate.
        logger.d { "onMediaError() params: $id ${error.code}" }
        delegate.onMediaError(id, error)
    }

    override fun onRtcStats(id: String, rtcStats: RTCStats) {
        // Stats use verbose, a lower level than the other two events, so they can be filtered out
        // on their own.
        logger.v { "onRtcStats() params: $id $rtcStats" }
        delegate.onRtcStats(id, rtcStats)
    }
}
