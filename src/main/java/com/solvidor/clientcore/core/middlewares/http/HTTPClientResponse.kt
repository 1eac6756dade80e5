package com.solvidor.clientcore.core.middlewares.http

/**
 * statusCode decides the error mapping; a null body on success means nothing is dispatched.
 */
data class HTTPClientResponse(
    val statusCode: Int,
    val body: String? = null,
)
