/*
 * Runs the session through its life: a connect request makes it pending, a success event resolves
 * it to Active, and the refusal events fail it, but only while it is still pending. Socket status
 * events record the retry progress and the close reason, and a close not caused by this client
 * marks an active session with the reason it ends for. Logout or deletion resolves the session to
 * Inactive. Metrics retry data and the application id of member events are picked up along the
 * way.
 */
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
    /**
     * The copy is shallow: both copies share the status objects and the connection wrapper.
     */
    override fun copyState(): SessionState = state.copy()

    override fun reduce(action: Action<*>, state: SessionState): SessionState? {
        // Read once before the when, so every branch tests the status as the action found it.
        val status = state.sessionStatus
        return when (val body = action.body) {
            is SocketConnect -> state.apply {
                // Makes the session pending for this connect request's uuid and clears the last
                // close reason.
                sessionStatus = status.toPending(SessionStatus.None, action.meta.uuid)
                token = body.token
                reason = null
            }
            is SocketSetSession -> state.apply { token = body.token }
            is SessionSuccessEvent -> state.apply {
                // Resolves to Active whatever status is current, pending or not, using the session
                // id, user and api key from the event.
                sessionStatus = status.toResolved(
                    SessionStatus.Active(
                        id = body.body.id,
                        user = SessionUser(body.body.user_id, body.body.name),
                        apiKey = body.body.api_key,
                    )
                )
            }
            is SocketStatus -> reduce(state, body)
            // Refusals while the session is being opened fail it; an expired token of an open session
            // is remembered as the reason it will end for.
            is SocketConnectEmptyTokenError -> fail(state, SessionEmptyTokenError())
            is SessionTimerEvent -> if (status is StateTransition.Pending) fail(state, SessionTimeoutError()) else null
            is SessionExpiredTokenEvent -> if (status is StateTransition.Pending) {
                // While the session is still being opened, an expired token fails it like the
                // other refusals.
                fail(state, SessionExpiredTokenError())
            } else {
                (status.value as? SessionStatus.Active)?.let {
                    // Keeps the session Active and records TokenExpired; if the status is neither
                    // pending nor Active the result is null, so nothing changes.
                    state.apply { sessionStatus = status.toResolved(it.copy(reason = SessionErrorReason.TokenExpired)) }
                }
            }
            is SessionInvalidTokenEvent -> fail(state, SessionInvalidTokenError())
            is SessionInvalidEvent -> fail(state, SessionInvalidError())
            is SessionMaxOpenEvent -> fail(state, SessionMaxOpenSessions())
            is SessionTerminatedEvent -> fail(state, SessionForcedDisconnectError())
            is AuthorizationErrorEvent -> fail(state, SessionFailedInternalError())
            is DeleteSession, is SessionLogoutSuccessEvent ->
                state.apply { sessionStatus = StateTransition.Resolved(SessionStatus.Inactive()) }
            is MetricsSuccessfullySent -> state.apply {
                timeOfFirstRetry = body.timeOfFirstRetry
                retryNumber = body.retryNumber
            }
            is MemberJoinedEvent -> body.application_id?.let { state.apply { applicationId = it } }
            is MemberInvitedEvent -> body.application_id?.let { state.apply { applicationId = it } }
            else -> null
        }
    }

    /**
     * Gives null unless the session is pending, so for example a SessionInvalidEvent arriving
     * under an active session is ignored.
     */
    private fun fail(state: SessionState, error: SessionError): SessionState? {
        val status = state.sessionStatus as? StateTransition.Pending ?: return null
        return state.apply { sessionStatus = status.toFailed(error) }
    }

    /**
     * Records each status with its timestamp, then updates the retry data or the close data
     * depending on the status.
     */
    private fun reduce(state: SessionState, event: SocketStatus): SessionState = state.apply {
        connectionStatus = SocketConnectionStatusWrapper(event.status, event.timestamp)
        when (event.status) {
            SocketConnectionStatus.Reconnecting -> {
                // Only the first attempt of a run sets the time; later Reconnecting events only
                // move retryNumber.
                timeOfFirstRetry = timeOfFirstRetry ?: event.timestamp
                retryNumber = event.retryNumber
            }
            SocketConnectionStatus.Connected -> reason = null
            SocketConnectionStatus.Disconnected -> {
                reason = event.reason
                // A socket that closes under an open session, other than by this client, ends it.
                val active = sessionStatus.value as? SessionStatus.Active
                // Checking active.reason == null makes this happen once: a session already marked,
                // for example with TokenExpired, keeps its first reason.
                if (active != null && active.reason == null &&
                    event.reason != SocketConnectionFailedReason.ClientDisconnected) {
                    // A ping timeout keeps its own reason; every other close cause becomes
                    // TransportClosed.
                    val ended = if (event.reason == SocketConnectionFailedReason.PingTimeout) {
                        SessionErrorReason.PingTimeout
                    } else {
                        SessionErrorReason.TransportClosed
                    }
                    sessionStatus = sessionStatus.toResolved(active.copy(reason = ended))
                }
            }
        }
    }
}
