package com.solvidor.clientcore.core.api.errors

/**
 * The server refused the request's token (HTTP 401); [body] is what it answered.
 */
class AuthorizationError(body: String? = null) : InternalError(
    "internal:error:authorization",
    "Authorization failed: ${body ?: ""}"
)
