/*
 * Lists the lifecycle states that a media connection can report.
 */
package com.solvidor.clientcore.core.middlewares.media

enum class MediaConnectionState {
    Unknown,
    New,
    Connecting,
    Connected,
    Disconnected,
    Failed,
    Closed
}
