/*
 * Manages the client session by dispatching actions to a redux-style store and watching
 * SessionReducer state for the outcome. createSession and deleteSession register a one-shot store
 * subscription before dispatching, so the subscription sees the state change those dispatches
 * cause. Once its condition is met, the subscription removes itself through the cleanup handle
 * that subscribe returned, then invokes the caller's callback. refreshSession relies instead on a
 * callback attached to the dispatched action. A long-lived subscription set up in init turns
 * connection-status changes into SessionListener notifications and reports reconnection time as a
 * metric.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.DeleteSession
import com.solvidor.clientcore.core.actions.MetricsSuccessfullySent
import com.solvidor.clientcore.core.actions.MetricsWsReconnectionTime
import com.solvidor.clientcore.core.actions.MetricsWsReconnectionTimeReq
import com.solvidor.clientcore.core.actions.SessionNoActiveSessionError
import com.solvidor.clientcore.core.actions.SocketConnect
import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.SocketConnectionStatusWrapper
import com.solvidor.clientcore.core.actions.SocketDisconnect
import com.solvidor.clientcore.core.actions.SocketSetSession
import com.solvidor.clientcore.core.actions.SocketSetSessionId
import com.solvidor.clientcore.core.actions.UpdateSessionRequest
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.generateTimeStamp
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription
import com.solvidor.clientcore.utils.StateTransition

/**
 * This class is responsible for managing the session within the Solvidor Client Core module.
 */
internal class SessionAPIImpl(val store: Store, loggerAdapter: LoggerAdapter) : SessionAPI {

    /**
     * Set by setSessionListener. While it is null, the notifications in the init subscription are
     * skipped through the safe calls.
     */
    private var _sessionListener: SessionListener? = null
    private val logger = loggerAdapter.withTopic(Topic.Api.Session)

    init {
        // The block runs once to build the StoredSubscription, so lastConnectionStatus persists
        // across store updates. Comparing its state with the current one makes each branch react
        // only to a change of connection state, not to every update.
        this.store.subscribe(SessionReducer::class) {
            var lastConnectionStatus: SocketConnectionStatusWrapper? = null
            StoredSubscription {
                val state = this.store.getState(SessionReducer::class)
                // On the first update lastConnectionStatus is null, so any current state counts as
                // a change.
                if (lastConnectionStatus?.state != state.connectionStatus.state) {
                    when (state.connectionStatus.state) {
                        SocketConnectionStatus.Disconnected -> {
                            val failedReason = state.sessionStatus.value.reason
                            // A disconnect without a failure reason only records the status. With
                            // a reason, the session is deleted, the socket is disconnected and the
                            // listener receives that reason.
                            if (failedReason != null) {
                                this.store.dispatch(Action(DeleteSession))
                                this.store.dispatch(Action(SocketDisconnect))
                                this._sessionListener?.onSessionError(failedReason)
                            }
                            lastConnectionStatus = state.connectionStatus
                        }
                        SocketConnectionStatus.Reconnecting -> {
                            // The reconnecting notification is sent only while sessionStatus is
                            // Resolved.
                            if (state.sessionStatus is StateTransition.Resolved) {
                                this._sessionListener?.onReconnecting()
                            }
                            lastConnectionStatus = state.connectionStatus
                        }
                        SocketConnectionStatus.Connected -> {
                            if (state.sessionStatus is StateTransition.Resolved) {
                                this._sessionListener?.onReconnection()
                                // The status is recorded before the early returns below, so a
                                // skipped metric still counts this Connected state as handled.
                                lastConnectionStatus = state.connectionStatus

                                // Without a session id, first-retry time or retry number, the
                                // metric is skipped and this block returns early.
                                val sessionId = state.sessionStatus.value.id ?: return@StoredSubscription
                                val timeOfFirstRetry = state.timeOfFirstRetry ?: return@StoredSubscription
                                val retryNumber = state.retryNumber ?: return@StoredSubscription
                                // For example, a first retry stamped 1000 and a current stamp of
                                // 4500 give a timeToReconnect of 3500, in the timestamp's units.
                                val timeToReconnect = generateTimeStamp().toLong() - timeOfFirstRetry.toLong()

                                this.store.dispatch(
                                    Action(
                                        MetricsWsReconnectionTimeReq(
                                            sessionId,
                                            timeToReconnect,
                                            retryNumber,
                                            "TIME_TO_RECONNECT_SUCCESS"
                                        ),
                                        ActionMeta(
                                            callback = { event ->
                                                when (event) {
                                                    is MetricsWsReconnectionTime -> {
                                                        // On success, MetricsSuccessfullySent is dispatched
                                                        // with both fields null.
                                                        this.store.dispatch(Action(MetricsSuccessfullySent(null, null)))
                                                    }

                                                    is Exception -> {
                                                        // A failed publish is only logged and is not
                                                        // retried.
                                                        this.logger.e("Failed to publish socket reconnection metrics $event")
                                                    }
                                                }
                                            }
                                        )
                                    )
                                )
                            }
                            // Also reached when sessionStatus is not Resolved, so Connected is
                            // recorded either way and is not handled again on the next update.
                            lastConnectionStatus = state.connectionStatus
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * cleanup is a nullable var so the subscription lambda can refer to the handle that subscribe
     * returns. The subscription stays active until sessionStatus becomes Failed or Resolved.
     */
    private fun onCreateSession(callback: (error: Exception?, id: String?) -> Unit) {
        var cleanup: (() -> Unit)? = null
        cleanup = store.subscribe(SessionReducer::class) {
            StoredSubscription {
                val state = store.getState(SessionReducer::class)
                val status = state.sessionStatus

                if (status is StateTransition.Failed) {
                    cleanup?.invoke()
                    // A failed session with the socket still Connected is followed by a
                    // disconnect. The error passed on is the second element of the Failed status's
                    // error pair.
                    if (state.connectionStatus.state == SocketConnectionStatus.Connected) {
                        store.dispatch(Action(SocketDisconnect))
                    }
                    invokeCallbackWithError(status.error.second, callback)

                } else if (status is StateTransition.Resolved) {
                    // The subscription is removed first, so store updates caused by the callback
                    // or by the dispatch below do not trigger it again.
                    cleanup?.invoke()

                    // The callback is invoked before the session id is set on the socket
                    callback(null, status.value.id)

                    // If the resolved id is null, the callback gets null and no SocketSetSessionId
                    // is dispatched.
                    status.value.id?.let { id ->
                        store.dispatch(Action(SocketSetSessionId(id)))
                    }
                }
            }
        }
    }

    private fun onDeleteSession(callback: (error: Exception?) -> Unit) {
        var cleanup: (() -> Unit)? = null
        cleanup = store.subscribe(SessionReducer::class) {
            // Read when the subscription is built, which is before deleteSession dispatches
            // DeleteSession and SocketDisconnect.
            val wsStateWhenCalled = store.getState(SessionReducer::class).connectionStatus.state

            StoredSubscription {
                val state = store.getState(SessionReducer::class)
                // Completes only when the id is cleared and the socket has moved to Disconnected
                // from a different state than the snapshot.
                if (state.sessionStatus.value.id == null && state.connectionStatus.state == SocketConnectionStatus.Disconnected && state.connectionStatus.state != wsStateWhenCalled) {
                    cleanup?.invoke()
                    callback.invoke(null)
                }
            }
        }
    }

    /**
     * Used by createSession to wait, after it dispatches DeleteSession and SocketDisconnect, until
     * the state's reason is ClientDisconnected. The callback then receives null.
     */
    private fun onDeleteSessionClientDisconnect(callback: (error: Exception?) -> Unit) {
        var cleanup: (() -> Unit)? = null
        cleanup = store.subscribe(SessionReducer::class) {
            StoredSubscription {
                val state = store.getState(SessionReducer::class)
                if (state.reason == SocketConnectionFailedReason.ClientDisconnected) {
                    cleanup?.invoke()
                    callback.invoke(null)
                }
            }
        }
    }

    override fun createSession(
        token: String, sessionId: String?, callback: (error: Exception?, sessionId: String?) -> Unit
    ) {
        // When a session id already exists, the old session is torn down first and the new one is
        // created in the continuation. The wait is registered before the teardown dispatches so
        // the change is not missed.
        if (this.store.getState(SessionReducer::class).sessionStatus.value.id != null) {
            this.onDeleteSessionClientDisconnect { error ->
                if (error != null) {
                    invokeCallbackWithError(SessionNoActiveSessionError(), callback)
                } else {
                    // onCreateSession subscribes before SocketConnect is dispatched, for the same
                    // reason.
                    this.onCreateSession(callback)
                    this.store.dispatch(Action(SocketConnect(token, sessionId)))
                }
            }

            this.store.dispatch(Action(DeleteSession))
            this.store.dispatch(Action(SocketDisconnect))
        } else {
            onCreateSession(callback)
            store.dispatch(Action(SocketConnect(token, sessionId)))
        }
    }

    override fun deleteSession(callback: (error: Exception?) -> Unit) {
        // With no session id, the error is reported at once and nothing is dispatched.
        if (this.store.getState(SessionReducer::class).sessionStatus.value.id == null) {
            invokeCallbackWithError(SessionNoActiveSessionError(), callback)
        } else {
            this.onDeleteSession(callback)
            this.store.dispatch(Action(DeleteSession))
            this.store.dispatch(Action(SocketDisconnect))
        }
    }

    override fun refreshSession(token: String, callback: (error: Exception?) -> Unit) {
        val sessionId =
            this.store.getState(SessionReducer::class).sessionStatus.value.id
        if (sessionId == null) {
            invokeCallbackWithError(SessionNoActiveSessionError(), callback)
        } else {
            // Any event that is not an Exception counts as success. The socket's session is then
            // updated with the new token before the callback receives null.
            this.store.dispatch(
                Action(
                    UpdateSessionRequest(sessionId, token),
                    ActionMeta(
                        callback = {
                            when (it) {
                                is Exception -> {
                                    invokeCallbackWithError(it, callback)
                                }

                                else -> {
                                    this.store.dispatch(Action(SocketSetSession(sessionId, token)))
                                    callback.invoke(null)
                                }
                            }
                        }
                    )
                )
            )
        }
    }

    override fun setSessionListener(listener: SessionListener) {
        // Replaces any earlier listener, since only one is held.
        _sessionListener = listener
    }
}
