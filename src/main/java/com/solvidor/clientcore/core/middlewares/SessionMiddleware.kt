/*
 * Builds a middleware that logs each action and passes it down the chain. Afterwards, for a
 * SessionSuccessEvent whose pending_events is non-null, it dispatches each of those events through
 * the store as a new Action.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Dispatcher
import com.solvidor.clientcore.redux.Middleware
import com.solvidor.clientcore.redux.Store

fun SessionMiddleware(store: Store, logger: TopicLoggerAdapter): Middleware {
    return {next: Dispatcher ->
        { action: Action<*> ->
            logger.v(action) { "" }
            // Replay starts only after next has handled the success action, and the middleware
            // still returns next's result unchanged.
            next(action).also {
                // Replay events that were queued while the session was being established
                if (action.body is SessionSuccessEvent) {
                    if (action.body.body.pending_events != null) {
                        for (event in action.body.body.pending_events) {
                            store.dispatch(Action(event))
                        }
                    }
                }
            }
        }
    }
}
