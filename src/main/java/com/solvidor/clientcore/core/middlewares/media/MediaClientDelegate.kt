/*
 * Defines the callbacks a MediaClient raises through its delegate property, each keyed by
 * connection id: RTC stats, connection state changes and media errors.
 */
package com.solvidor.clientcore.core.middlewares.media

import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.reducers.call.RTCStats

interface MediaClientDelegate {
    fun onRtcStats(connectionId: String, stats: RTCStats)
    fun onConnectionChange(connectionId: String, state: MediaConnectionState)
    fun onMediaError(connectionId: String, error: MediaClientError)
}
