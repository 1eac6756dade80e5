/*
 * Decorates an HTTPClient so each request is first logged at info level under the HTTP client
 * topic, showing verb, URL, headers passed through maskAuthHeader, and body. It is then forwarded
 * unchanged with the caller's original callback.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.HTTPClientError
import com.solvidor.clientcore.core.middlewares.http.HTTPClientResponse
import com.solvidor.clientcore.utils.maskAuthHeader

internal class HTTPClientLogger(private val client: HTTPClient, logger: LoggerAdapter) : HTTPClient {
    private val logger = logger.withTopic(Topic.Http.Client)

    override fun request(
        verb: HTTPClient.HTTPMethod,
        url: String,
        headers: Map<String, String>,
        body: String?,
        callback: (HTTPClientError?, HTTPClientResponse?) -> Unit
    ) {
        // A null body is printed as the text null.
        logger.i { "request() $verb $url\nheaders:${headers.maskAuthHeader()}\nbody:$body" }
        client.request(verb, url, headers, body, callback)
    }
}
