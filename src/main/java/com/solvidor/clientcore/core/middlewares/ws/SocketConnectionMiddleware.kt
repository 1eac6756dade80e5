/*
 * Connects a socket client to a redux-style store: the client's status and event callbacks become
 * store dispatches, and the returned middleware turns socket actions into client calls. Each
 * action is logged and matched on its body type. Its branch runs, and then it is passed to next,
 * even if the branch throws. Exceptions are reported as ErrorReport dispatches. A SocketConnect
 * starts a 5000 ms timer, and its SessionTimerEvent later disconnects if the session is still
 * pending.
 */
package com.solvidor.clientcore.core.middlewares.ws

import com.solvidor.clientcore.BuildKonfig
import com.solvidor.clientcore.core.generateTimeStamp
import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.actions.SessionTimerEvent
import com.solvidor.clientcore.core.actions.SocketConnect
import com.solvidor.clientcore.core.actions.SocketConnectEmptyTokenError
import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.SocketDisconnect
import com.solvidor.clientcore.core.actions.SocketSetSession
import com.solvidor.clientcore.core.actions.SocketSetSessionId
import com.solvidor.clientcore.core.actions.SocketStatus
import com.solvidor.clientcore.core.actions.TimeoutAction
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.ConfigState
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.SessionState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.utils.StateTransition

internal fun SocketConnectionMiddleware(
    store: Store,
    ws: SocketClient,
    logger: TopicLoggerAdapter,
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> {
    // The delegate is set once, when the middleware is built, so client status and events reach
    // the store from then on, whether or not any action passes through.
    ws.delegate = object : SocketClientDelegate {
        override fun didReceiveNewSocketConnectionStatusEvent(
            type: SocketConnectionStatus,
            reason: SocketConnectionFailedReason?,
            timestamp: Number,
            retryNumber: Int?,
        ) {
            store.dispatch(Action(SocketStatus(type, reason, timestamp, retryNumber)))
        }

        override fun didReceiveNewSocketEvent(event: UnknownSocketEvent) {
            store.dispatch(Action(event))
        }
    }

    return { next ->
        { action ->
            logger.v(action) { "" }
            // Config state is read for every action before its body type is checked, even for
            // bodies that never use it.
            val configState = store.getState(ConfigReducer::class) as ConfigState

            try {
                when (val body = action.body) {
                    is SocketConnect -> {
                        val wsHost = configState.wsHost
                        val wsPath = configState.wsPath
                        val token = body.token
                        // A null sessionId drops the session_id pair, so the query becomes e.g.
                        // "session_version=0.0.3&token=abc&SDK_version=..." with no session_id
                        // entry.
                        val sessionId = body.sessionId
                        // Query parameters with a null value are left out.
                        val connectParams = mapOf(
                            "session_version" to "0.0.3",
                            "token" to token,
                            "SDK_version" to BuildKonfig.releaseVersion,
                            "SDK_name" to configState.sdkName,
                            "acknowledge_events" to "true",
                            "session_id" to sessionId,
                            "OS_family" to configState.osFamily,
                            "OS_revision" to configState.osRevision,
                        ).mapNotNull { it.value?.let { value -> it.key to value } }
                            .joinToString("&") { "${it.first}=${it.second}" }

                        when {
                            // The cases are checked in this order. The first dispatches an error
                            // action, while a missing host or path is only logged as a warning, so
                            // no connect, timer or error action follows.
                            token == "" -> store.dispatch(Action(SocketConnectEmptyTokenError))
                            wsHost == null -> logger.w { "SocketConnect host null, login ignored $wsHost, $wsPath" }
                            wsPath == null -> logger.w { "SocketConnect path null, login ignored $wsHost, $wsPath" }
                            else -> {
                                // SocketConfig supplies only the reconnection settings here; the
                                // same connectParams string is also passed as the query.
                                val socketConfig = SocketConfig(connectParams, wsPath)
                                ws.connect(
                                    host = wsHost,
                                    path = wsPath,
                                    reconnectionAttempts = socketConfig.reconnectionAttempts,
                                    reconnectionDelay = socketConfig.reconnectionDelay,
                                    randomizationFactor = socketConfig.randomizationFactor,
                                    token = token,
                                    sessionId = sessionId,
                                    query = connectParams,
                                )
                                // The callback wraps the original SocketConnect action in a
                                // SessionTimerEvent, which the SessionTimerEvent branch below
                                // handles when it comes back through this middleware.
                                ws.startVerifyResponseTimer(5000) {
                                    store.dispatch(Action(SessionTimerEvent(action)))
                                }
                            }
                        }
                    }

                    is SocketSetSessionId -> ws.setSocketSessionId(body.sessionId)
                    is SocketSetSession -> ws.setConnectParamsSocketConfig(body.sessionId, body.token)
                    is SocketDisconnect -> {
                        ws.disconnect()
                        // The Disconnected status with reason ClientDisconnected is dispatched
                        // right after disconnect() returns, without waiting for the client
                        // delegate to report it.
                        store.dispatch(Action(SocketStatus(
                            SocketConnectionStatus.Disconnected,
                            SocketConnectionFailedReason.ClientDisconnected,
                            generateTimeStamp(),
                            null,
                        )))
                    }

                    is TimeoutAction -> ws.startVerifyResponseTimer(body.delay) {
                        // The callback action is dispatched with the meta of the TimeoutAction
                        // that scheduled it.
                        store.dispatch(Action(body.callbackAction, action.meta))
                    }

                    is SessionTimerEvent -> with(store.getState(SessionReducer::class) as SessionState) {
                        // Only a session still in the Pending transition is disconnected; any
                        // other status leaves the socket as it is.
                        if (sessionStatus is StateTransition.Pending) ws.disconnect()
                    }

                    else -> Unit
                }
            } catch (e: Exception) {
                logger.e { "ERROR --> $e" }
                // The exception is reported and swallowed, so the action still reaches next below.
                store.dispatch(Action(ErrorReport(e, action)))
            }

            // Downstream handlers run only after this middleware's socket call has returned.
            next(action)
        }
    }
}
