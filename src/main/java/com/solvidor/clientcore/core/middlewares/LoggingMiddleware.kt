package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

/**
 * Middleware for logging actions in the Redux store.
 *
 * @param store The Redux store.
 * @param logger A TopicLoggerAdapter instance for logging.
 * @return A middleware function that logs actions.
 */
fun loggingMiddleware(store: Store, logger: TopicLoggerAdapter): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> {
    // The action is logged before it is passed on, so it is recorded even if a later step throws.
    return { next -> { action -> logger.v(action) { "NEW ACTION - " + action.body + " - " + action.meta }
        next(action)
        }
    }
}
