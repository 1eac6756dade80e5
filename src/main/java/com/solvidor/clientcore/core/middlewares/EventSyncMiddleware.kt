/*
 * Keeps socket events for each cid in order against the counters in RemoteEventState. A
 * SocketEvent whose id skips ahead of the local counter triggers a GetEventsRequest for the gap
 * and is passed on wrapped as a BufferedSocketEvent. A GetEvents reply is filtered to events newer
 * than the local counter, and each is redispatched as a ReconciledSocketEvent, which this
 * middleware unwraps and forwards without the gap check.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.GetEvents
import com.solvidor.clientcore.core.actions.GetEventsRequest
import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.reducers.RemoteEventReducer
import com.solvidor.clientcore.core.reducers.RemoteEventState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store

/**
 * Middleware for handling synchronization between local and remote events.
 *
 * @param store The store to which this middleware is attached.
 * @param logger A topic logger adapter for logging.
 * @return A middleware function that handles socket-related events and reconciliation actions.
 */
fun EventSyncMiddleware(store: Store, logger: TopicLoggerAdapter): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<out Actionable> {

    return { next -> { action -> logger.d(action) { "" }
        when(action.body) {
            is GetEvents -> {
                // The local counter defaults to -1 here, so with no buffer for the cid every event
                // with a non-null id passes the filter.
                val (localCounter, remoteCounter, remoteHead) = with (store.getState(RemoteEventReducer::class) as RemoteEventState) {
                    Triple(buffers[action.body.cid]?.localCounter ?: -1, buffers[action.body.cid]?.remoteCounter,
                        buffers[action.body.cid]?.remoteHead)
                }

                action.body.events.filter {
                    it.id ?: -1 > localCounter
                }.map { it.also {
                    if (it.cid != null) {
                        store.dispatch(Action(ReconciledSocketEvent(it, it.cid!!)))
                    }
                }}.fold(0) { lastId, event -> event.id ?: lastId }
                    .also {
                        // The fold yields the last non-null id among kept events, or 0 if none;
                        // e.g. local counter 3, fetched ids 2, 4, 5 and remote counter 7 give 5,
                        // which is below 7, so the stored remote head is dispatched again.
                        if (remoteCounter != null && remoteHead != null) {
                            if (it < remoteCounter) {
                                // The fetched events end before the remote counter, so deliver the remote head again
                                store.dispatch(Action(remoteHead))
                            }
                        }
                }
                next(action)
            }
            is ReconciledSocketEvent -> {
                // Passing the unwrapped event to next rather than dispatching it keeps it out of
                // the gap check below.
                next(Action(action.body.event, action.meta.copy()))
            }
            is SocketEvent -> {
                val localCounter = with (store.getState(RemoteEventReducer::class) as RemoteEventState) {
                    buffers[action.body.cid]?.localCounter ?: 0
                }
                // With no buffer the counter is 0, so the expected id is 1; e.g. counter 3 and
                // incoming id 7 request events from 3 to 7 and buffer event 7.
                if (action.body.id != null && action.body.id != localCounter + 1
                    && action.body.cid != null) {
                    store.dispatch(Action(GetEventsRequest(action.body.cid!!, localCounter, action.body.id!!)))
                    next(Action(BufferedSocketEvent(action.body, action.body.cid!!, action.body.id!!), action.meta.copy()))
                }
                else next(action)
            }
            else -> next(action)
        }
    } }
}
