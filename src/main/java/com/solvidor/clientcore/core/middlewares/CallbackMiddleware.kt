package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

/**
 * Middleware for handling callback actions and executing them.
 *
 * @param store The store to which this middleware is attached.
 * @param logger A topic logger adapter for logging.
 * @return A middleware function.
 */
fun CallbackMiddleware(store: Store, logger: TopicLoggerAdapter): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> {
    return { next -> { action -> logger.v(action) { "" }
        if (action.body is CallbackAction) {
            logger.d(action) { "Invoking Callback with value:" + action.body.value }
            // The callback runs before the action moves down the chain, so it sees state from
            // before reducers handle this action.
            action.body.fn(action.body.value)
        }
        // Callback actions are still forwarded like any other action.
        next(action)
    } }
}
