/*
 * Mutable holder pairing a local and a remote counter, each with an optional head event, all
 * starting empty.
 */
package com.solvidor.clientcore.core.reducers.utils

data class EventBuffer<EventType>(
    var localCounter: Int = 0,
    var remoteCounter: Int = 0,
    var localHead: EventType? = null,
    var remoteHead: EventType? = null
) {
    companion object {
        internal const val DEFAULT_NAME = "default"
    }
}
