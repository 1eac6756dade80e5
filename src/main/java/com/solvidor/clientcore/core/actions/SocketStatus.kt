package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * Update on the current socket status.
 */
data class SocketStatus(
        val status: SocketConnectionStatus,
        val reason: SocketConnectionFailedReason?,
        val timestamp: Number?,
        val retryNumber: Int?,
) : Actionable
