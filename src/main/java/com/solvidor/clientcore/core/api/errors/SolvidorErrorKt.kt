/*
 * Turns any failure into a SolvidorError and passes it to callbacks. toSolvidorError tests the
 * exception's class in order, and the first matching branch wins. SolvidorError is checked first,
 * so an error that has already been converted is not wrapped again. SessionError and CSError keep
 * their codes under their own types, while HTTP client failures become NETWORK_ERROR. The
 * invokeCallbackWithError overloads both normalize through it, so their callbacks always receive a
 * SolvidorError. The JvmName gives Java callers a fixed class name for these top-level functions.
 */
@file:JvmName("SolvidorErrorKt")

package com.solvidor.clientcore.core.api.errors

import com.solvidor.clientcore.core.actions.CSError
import com.solvidor.clientcore.core.actions.SessionError
import com.solvidor.clientcore.core.middlewares.http.HTTPClientError

/**
 * An error that is not an Exception, including null, reports UnexpectedNullValue. The result
 * argument is always null.
 */
fun <T> invokeCallbackWithError(error: Any?, callback: (Exception, T?) -> Unit) =
    if (error is Exception) callback(error.toSolvidorError(), null)
    else callback(UnexpectedNullValue().toSolvidorError(), null)

/**
 * A SolvidorError is returned unchanged. ServiceTempNotAvailable becomes NETWORK_ERROR, and other
 * internal errors become INTERNAL_ERROR. cause falls back to the exception itself.
 */
fun Exception.toSolvidorError() = when (this) {
    is SolvidorError -> this
    is SessionError -> SolvidorError(
        SolvidorErrorType.SESSION_ERROR,
        code,
        message,
        cause ?: this,
    )

    is CSError -> SolvidorError(
        SolvidorErrorType.CS_ERROR,
        code,
        message,
        cause ?: this,
    )

    is HTTPClientError -> SolvidorError(
        SolvidorErrorType.NETWORK_ERROR,
        message = message,
        cause = cause ?: this,
    )

    is MediaClientError -> SolvidorError(
        SolvidorErrorType.INTERNAL_ERROR,
        code = code,
        message = message,
        cause = cause ?: this,
    )

    is InternalError -> when (this) {
        is ServiceTempNotAvailable -> SolvidorError(
            SolvidorErrorType.NETWORK_ERROR,
            code = code,
            message = message,
            cause = cause ?: this,
        )

        else -> SolvidorError(
            SolvidorErrorType.INTERNAL_ERROR,
            code = code,
            message = message,
            cause = cause ?: this,
        )
    }

    else -> SolvidorError(
        type = SolvidorErrorType.UNKNOWN_ERROR,
        message = message,
        cause = cause ?: this,
    )
}

/**
 * Overload for callbacks that take only the error. It calls the generic version with Any as the
 * result type and drops the result, which is always null, so the same UnexpectedNullValue fallback
 * applies to non-Exception input.
 */
fun invokeCallbackWithError(error: Any?, callback: (Exception) -> Unit) =
    invokeCallbackWithError<Any>(error) { e, _ -> callback(e) }
