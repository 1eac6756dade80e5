package com.solvidor.clientcore.core.api.errors

/**
 * An argument the SDK cannot use, such as custom data that is not a JSON object.
 */
class IllegalArgumentException(
    message: String? = null,
    cause: Exception? = null,
) : InternalError(
    "internal:error:illegal_argument",
    message ?: cause?.message ?: "Illegal argument",
    cause
)
