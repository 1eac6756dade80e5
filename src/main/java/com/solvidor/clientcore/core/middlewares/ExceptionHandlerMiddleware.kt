package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.e
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store

/**
 * Middleware to handle exceptions and log errors.
 *
 * @param store The Redux store.
 * @param logger A TopicLoggerAdapter instance for logging.
 * @return A middleware function that intercepts actions and handles exceptions.
 */
fun exceptionHandlerMiddleware(store: Store, logger: TopicLoggerAdapter): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<out Actionable> {
    return { next -> { action -> try {
        // Only Exception subclasses thrown further down the chain are caught. Other Throwables
        // propagate.
        next(action)
    } catch (error: Exception) {
        logger.e(action) { "Unhandled Exception:\n $error"}
        // The report goes to next rather than the store, so earlier middlewares never see it. If
        // next throws again, that exception escapes.
        next(Action(ErrorReport(error, action)))
    }
    } }
}
