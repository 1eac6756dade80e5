/*
 * Action pairing a socket connection status with an optional timestamp; both fields can be
 * reassigned.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

internal data class SocketConnectionStatusWrapper(
    var state: SocketConnectionStatus,
    var timestamp: Number?
) : Actionable
