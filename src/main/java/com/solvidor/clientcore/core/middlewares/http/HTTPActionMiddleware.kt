/*
 * Handles API request actions as a store middleware: actions whose body is not an ApiRequest pass
 * straight to next, while API requests are first forwarded to next and then sent over HTTPClient.
 * The base URL comes from ConfigState according to the endpoint type. The bearer token comes from
 * SessionState, unless the request carries its own. When the response arrives, the callback turns
 * transport errors and status codes into exceptions, or decodes a successful body. It then
 * dispatches a result or failure action, plus a CallbackAction when the original action's meta
 * carries a callback.
 */
package com.solvidor.clientcore.core.middlewares.http

import com.solvidor.clientcore.core.actions.ApiRequest
import com.solvidor.clientcore.core.actions.RTCStatsReportRequest
import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.actions.UpdateSessionRequest
import com.solvidor.clientcore.core.api.errors.AuthorizationError
import com.solvidor.clientcore.core.api.errors.ParsingException
import com.solvidor.clientcore.core.api.errors.ServiceNotAvailable
import com.solvidor.clientcore.core.api.errors.ServiceTempNotAvailable
import com.solvidor.clientcore.core.api.errors.UnexpectedNullValue
import com.solvidor.clientcore.core.api.errors.UnsanitizedInputError
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.core.middlewares.CallbackAction
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.ConfigState
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.SessionState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.utils.maskAuthHeader
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Shared by request encoding and response decoding: unknown response keys are ignored, default
 * values are written, and null properties are left out of encoded JSON.
 */
@OptIn(ExperimentalSerializationApi::class)
val httpMiddlewareSerializer = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    explicitNulls = false
}

fun httpActionMiddleware(
    store: Store,
    http: HTTPClient,
    logger: TopicLoggerAdapter,
) = { next: (Action<*>) -> Action<*> ->
    fn@{ action: Action<*> ->
        logger.v(action) { "" }
        // Falls back to an empty string when the session status has no id; it is only passed to
        // the request body's encode.
        val sessionId = ((store.getState(SessionReducer::class)) as SessionState).let { (it.sessionStatus.value as SessionStatus).id } ?: ""
        if (action.body !is ApiRequest) {
            return@fn next(action)
        }
        val path = action.body.path
        val baseUrl = when (path) {
            is CapiEndpoints -> ((store.getState(ConfigReducer::class)) as ConfigState).wsHost?.replace(
                "wss",
                "https"
            ) ?: ""
            is CSEndPoints -> ((store.getState(ConfigReducer::class)) as ConfigState).httpHost ?: ""
            is RtcStatsEndpoints -> ((store.getState(ConfigReducer::class)) as ConfigState).rtcStatsHost ?: ""
            else -> ""
        }
        var token: String? = ((store.getState(SessionReducer::class)) as SessionState).token
        // An UpdateSessionRequest sends the token it carries instead of the one stored in the
        // session.
        if (action.body is UpdateSessionRequest) {
            token = action.body.token
        }
        // RTC stats reports go out without an Authorization header.
        val headers = if (action.body is RTCStatsReportRequest) {
            mapOf(
                "Content-Type" to "application/json"
            )
        } else {
            mapOf(
                "Authorization" to "bearer $token",
                "Content-Type" to "application/json"
            )
        }

        // Runs when the HTTP call completes. The shadowed error is null only after a successful
        // decode has already been dispatched.
        @Suppress("NAME_SHADOWING")
        val callback: (HTTPClientError?, HTTPClientResponse?) -> Unit = { error, response ->
            logger.d { "Callback RESPONSE --> $response" }
            val error = (error
                ?: if (response == null) UnexpectedNullValue() else response.let { msg ->
                    when {
                        // 503 is tested before the general 5xx case, so 503 gives
                        // ServiceTempNotAvailable while 502 gives ServiceNotAvailable(502).
                        msg.statusCode == 503 -> return@let ServiceTempNotAvailable()
                        msg.statusCode >= 500 -> return@let ServiceNotAvailable(msg.statusCode)
                        msg.statusCode == 401 -> return@let AuthorizationError(msg.body)
                        // Other 4xx bodies are decoded as CSError. A missing or undecodable body
                        // becomes ParsingException instead.
                        msg.statusCode >= 400 -> return@let msg.body?.let { b ->
                            try {
                                httpMiddlewareSerializer.decodeFromString<com.solvidor.clientcore.core.actions.CSError>(b)
                            } catch (e: Exception) {
                                null
                            }
                        }.let {
                            if (it == null) {
                                ParsingException(Exception("CSErrorParsing"))
                            } else it
                        }
                        else -> (msg.body ?: "").run {
                            try {
                                val responseBody =
                                    ((action.body as ApiRequest).decode(this, httpMiddlewareSerializer))
                                // The decoded response keeps the request's entityId so it can be
                                // matched to the original entity.
                                store.dispatch(Action(body = responseBody, meta = ActionMeta(entityId = action.meta.entityId)))
                                action.meta.callback?.let {
                                    store.dispatch(Action(CallbackAction(it, responseBody)))
                                }
                                // A null result means no error, so the failure block below is
                                // skipped.
                                return@let null
                            } catch (e: Exception) {
                                // This also wraps exceptions thrown by the dispatches above, not
                                // only decoding failures.
                                return@let ParsingException(e)
                            }
                        }
                    }
                })
            error?.let {
                // On failure, a failure action is dispatched first, then the caller's callback
                // receives the error.
                logger.e { "Callback ERROR --> $it" }
                store.dispatch(Action.fromException(it, action))
                action.meta.callback?.let {
                    store.dispatch(Action(CallbackAction(it, error)))
                }
            }
        }

        // The request action reaches the rest of the chain before any HTTP call is made, and
        // next's result is returned whatever happens afterwards.
        val result = next(action)
        try {
            // Unsanitized requests are never sent; they fail immediately with
            // UnsanitizedInputError.
            if ((action.body as ApiRequest).isSanitized()) {
                val method = action.body.verb
                // Drops parameters whose value is null or empty and form-encodes the rest; {a:"x
                // y", b:""} gives "a=x+y".
                val query = action.body.queryParams()?.filter { !it.value.isNullOrEmpty() }?.entries?.map {
                    "${java.net.URLEncoder.encode(it.key, "UTF-8")}=${java.net.URLEncoder.encode(it.value, "UTF-8")}"
                }?.joinToString(separator = "&")
                // The "?" is added only when at least one parameter remains.
                val url = "$baseUrl${path.url()}".let {
                    if (query.isNullOrEmpty())
                        it
                    else
                        "$it?$query"
                }
                val body = action.body.encode(httpMiddlewareSerializer, sessionId)
                // maskAuthHeader keeps the token out of the log.
                logger.d { "REQUEST --> $method $url\n headers:${headers.maskAuthHeader()}\n body:${body}" }
                http.request(method, url, headers, body, callback)
            } else {
                logger.e { "Request is not sanitized" }
                val e = UnsanitizedInputError()
                store.dispatch(Action.fromException(e, action))
                action.meta.callback?.let { callback ->
                    store.dispatch(Action(CallbackAction(callback, e)))
                }
            }
        } catch (e: Exception) {
            // Failures while building or sending the request dispatch a failure action, but the
            // meta callback is not invoked on this path.
            logger.e { "ERROR --> $e" }
            store.dispatch(Action.fromException(e, action))
        }
        result
    }
}
