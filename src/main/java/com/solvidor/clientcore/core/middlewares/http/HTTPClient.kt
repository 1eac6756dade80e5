/*
 * Defines the transport contract the middleware relies on. A request takes a verb, URL, headers
 * and an optional body, and reports through a callback with either an error or a response. A
 * helper reads a CSError from a response body.
 */
package com.solvidor.clientcore.core.middlewares.http

import com.solvidor.clientcore.core.actions.CSError

const val HTTP_ERROR_CONNECTION_TIMEOUT = "HTTP_ERROR_CONNECTION_TIMEOUT"
const val HTTP_ERROR_SERVICE_TEMP_UNAVAILABLE = "HTTP_ERROR_SERVICE_TEMP_UNAVAILABLE"

interface HTTPClient {
    enum class HTTPMethod {
        GET,
        POST,
        DELETE,
        PUT,
        PATCH
    }

    fun request(
        method: HTTPMethod,
        url: String,
        headers: Map<String, String>,
        body: String?,
        callback: (error: HTTPClientError?, response: HTTPClientResponse?) -> Unit
    )
}

/**
 * Returns null when the body is null or fails to decode; decoding exceptions are swallowed.
 */
fun HTTPClientResponse.CSError(): CSError? {
    var csError: CSError? = null
    try {
        if (body != null) {
            csError = httpMiddlewareSerializer.decodeFromString(CSError.serializer(), body)
        }
    } catch (e: Exception) {
    }
    return csError
}
