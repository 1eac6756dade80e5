package com.solvidor.clientcore.core.middlewares.http

/**
 * statusCode decides the error mapping; a null body on success is decoded as an empty one.
 */
data class HTTPClientResponse(
    val statusCode: Int,
    val body: String? = null,
)
