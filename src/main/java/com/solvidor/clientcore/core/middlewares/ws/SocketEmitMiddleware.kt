/*
 * Middleware that sends actions whose body is a SocketEmitAction over the socket client, using the
 * body's event name. It then always passes the action on to next. Failures to send, callback
 * exceptions and null responses each become an ErrorReport action dispatched through the store.
 */
package com.solvidor.clientcore.core.middlewares.ws

import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.actions.SocketEmitAction
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Middleware
import com.solvidor.clientcore.redux.Store

internal fun SocketEmitMiddleware(
    store: Store,
    ws: SocketClient,
    logger: TopicLoggerAdapter
): Middleware = { next ->
    { action ->
        logger.v(action) { "" }

        if (action.body is SocketEmitAction) {
            // Only failures dispatch anything: with no exception and a non-null body, the callback
            // just logs the response.
            val callback = { ex: Exception?, body: String? ->
                logger.d { "RESPONSE\n $body" }
                when {
                    ex != null -> {
                        logger.e { "Request Error" }
                        store.dispatch(Action(ErrorReport(ex, action)))
                    }
                    body == null -> {
                        logger.e { "Response Error" }
                        store.dispatch(Action(ErrorReport(Exception("INVALID RESPONSE"), action)))
                    }
                }
            }
            try {
                // The action's meta uuid travels as tid next to the encoded body.
                val msg = mapOf(
                    "tid" to action.meta.uuid,
                    "body" to action.body.encode()
                )
                ws.emit(action.body.eventName(), msg, callback)
            } catch (ex: Exception) {
                logger.e { "Error in emitting over websocket" }
                store.dispatch(Action(ErrorReport(ex, action)))
            }
        }
        // Runs whether the emit succeeded or threw, so later middleware still sees the original
        // action.
        next(action)
    }
}
