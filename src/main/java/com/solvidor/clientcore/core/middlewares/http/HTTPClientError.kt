/*
 * Exception type of the error argument in HTTPClient request callbacks.
 */
package com.solvidor.clientcore.core.middlewares.http

class HTTPClientError(message: String = "", cause: Exception? = null) : Exception(message, cause)
