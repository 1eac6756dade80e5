package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.SocketConnectionStatusWrapper
import com.solvidor.clientcore.utils.StateTransition

/**
 * The session and the socket that carries it.
 *
 * @property token the token the session was opened or last refreshed with
 * @property reason why the socket last closed, when it closed
 * @property timeOfFirstRetry when the socket began its current run of reconnection attempts
 * @property retryNumber the attempt it has reached
 * @property applicationId the application the session's events come from
 */
internal data class SessionState(
    var sessionStatus: StateTransition<SessionStatus> = StateTransition.Resolved(SessionStatus.None),
    var connectionStatus: SocketConnectionStatusWrapper =
        SocketConnectionStatusWrapper(SocketConnectionStatus.Disconnected, null),
    var token: String? = null,
    var reason: SocketConnectionFailedReason? = null,
    var timeOfFirstRetry: Number? = null,
    var retryNumber: Int? = null,
    var applicationId: String? = null,
)
