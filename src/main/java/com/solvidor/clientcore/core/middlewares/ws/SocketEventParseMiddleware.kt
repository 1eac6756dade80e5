/*
 * Middleware that decodes an UnknownSocketEvent, whose event field holds raw JSON, into a typed
 * SocketEvent with a lenient decoder. Any other action, or a failed decode, goes to next
 * unchanged. A successful decode replaces the action with one carrying the parsed event and a copy
 * of the original meta.
 */
package com.solvidor.clientcore.core.middlewares.ws

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store
import kotlinx.serialization.json.Json

/**
 * Unknown JSON keys are skipped instead of failing the decode.
 */
private val decoder = Json {
    ignoreUnknownKeys = true
}

fun socketEventParseMiddleware(
    store: Store,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<out Actionable> = { next ->
    { action ->
        logger.v(action) { "" }
        val event: SocketEvent? = try {
            if (action.body is UnknownSocketEvent) {
                decoder.decodeFromString<SocketEvent>(
                    deserializer = SocketEvent.serializer(),
                    string = action.body.event
                )
            } else {
                null
            }
        } catch (ex: IgnoredSerializerException) {
            // This failure is logged at debug level only, while other exceptions are logged as
            // errors; both fall back to the original action.
            logger.d { ex.message }
            null
        } catch (ex: Exception) {
            logger.e { "Socket Parsing error: $ex" }
            null
        }

        if (event == null) {
            next(action)
        } else {
            Action(event, action.meta.copy()).also {
                logger.d(it) { "SOCKET DECODE - ${it.body}" }
                next(it)
            }
        }
    }
}
