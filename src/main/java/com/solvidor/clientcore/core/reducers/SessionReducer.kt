package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.*
import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.toFailed
import com.solvidor.clientcore.utils.toPending
import com.solvidor.clientcore.utils.toResolved

internal class SessionReducer(
    parentLogger: TopicLoggerAdapter?,
    override var state: SessionState = SessionState()
) : Reducer<SessionState>(parentLogger) {
    override fun copyState(): SessionState = state.copy()

    override fun reduce(action: Action<*>, state: SessionState): SessionState? {
        val status = state.sessionStatus
        return when (val body = action.body) {
            is SocketConnect -> state.copy(
                sessionStatus = status.toPending(SessionStatus.None, action.meta.uuid),
                token = body.token,
                reason = null,
            )
            is SocketSetSession -> state.copy(token = body.token)
            is SessionSuccessEvent -> state.copy(
                sessionStatus = status.toResolved(
                    SessionStatus.Active(
                        id = body.body.id,
                        user = SessionUser(body.body.user_id, body.body.name),
                        apiKey = body.body.api_key,
                    )
                )
            )
            is SocketStatus -> reduce(state, body)
            // Refusals while the session is being opened fail it; an expired token of an open session
            // is remembered as the reason it will end for.
            is SocketConnectEmptyTokenError -> fail(state, SessionEmptyTokenError())
            is SessionTimerEvent -> if (status is StateTransition.Pending) fail(state, SessionTimeoutError()) else null
            is SessionExpiredTokenEvent -> if (status is StateTransition.Pending) {
                fail(state, SessionExpiredTokenError())
            } else {
                (status.value as? SessionStatus.Active)?.let {
                    state.copy(sessionStatus = status.toResolved(it.copy(reason = SessionErrorReason.TokenExpired)))
                }
            }
            is SessionInvalidTokenEvent -> fail(state, SessionInvalidTokenError())
            is SessionInvalidEvent -> fail(state, SessionInvalidError())
            is SessionMaxOpenEvent -> fail(state, SessionMaxOpenSessions())
            is SessionTerminatedEvent -> fail(state, SessionForcedDisconnectError())
            is AuthorizationErrorEvent -> fail(state, SessionFailedInternalError())
            is DeleteSession, is SessionLogoutSuccessEvent ->
                state.copy(sessionStatus = StateTransition.Resolved(SessionStatus.Inactive()))
            is MetricsSuccessfullySent ->
                state.copy(timeOfFirstRetry = body.timeOfFirstRetry, retryNumber = body.retryNumber)
            is MemberJoinedEvent -> body.application_id?.let { state.copy(applicationId = it) }
            is MemberInvitedEvent -> body.application_id?.let { state.copy(applicationId = it) }
            else -> null
        }
    }

    private fun fail(state: SessionState, error: SessionError): SessionState? {
        val status = state.sessionStatus as? StateTransition.Pending ?: return null
        return state.copy(sessionStatus = status.toFailed(error))
    }

    private fun reduce(state: SessionState, event: SocketStatus): SessionState {
        val connection = SocketConnectionStatusWrapper(event.status, event.timestamp)
        return when (event.status) {
            SocketConnectionStatus.Reconnecting -> state.copy(
                connectionStatus = connection,
                timeOfFirstRetry = state.timeOfFirstRetry ?: event.timestamp,
                retryNumber = event.retryNumber,
            )
            SocketConnectionStatus.Connected -> state.copy(connectionStatus = connection, reason = null)
            SocketConnectionStatus.Disconnected -> {
                // A socket that closes under an open session, other than by this client, ends it.
                val active = state.sessionStatus.value as? SessionStatus.Active
                val ended = if (active != null && active.reason == null &&
                    event.reason != SocketConnectionFailedReason.ClientDisconnected) {
                    val reason = if (event.reason == SocketConnectionFailedReason.PingTimeout) {
                        SessionErrorReason.PingTimeout
                    } else {
                        SessionErrorReason.TransportClosed
                    }
                    state.sessionStatus.toResolved(active.copy(reason = reason))
                } else {
                    state.sessionStatus
                }
                state.copy(connectionStatus = connection, reason = event.reason, sessionStatus = ended)
            }
        }
    }
}
