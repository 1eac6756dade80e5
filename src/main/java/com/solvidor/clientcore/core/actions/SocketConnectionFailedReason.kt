/*
 * Gives the reasons a socket connection can fail: a server or client disconnect, a network error
 * or a ping timeout.
 */
package com.solvidor.clientcore.core.actions

enum class SocketConnectionFailedReason {
    ServerDisconnected,
    ClientDisconnected,
    ClientNetworkError,
    PingTimeout
}
