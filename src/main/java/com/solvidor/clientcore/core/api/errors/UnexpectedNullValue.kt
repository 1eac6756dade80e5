/*
 * Internal error with fixed code and text when a value is unexpectedly null.
 */
package com.solvidor.clientcore.core.api.errors

class UnexpectedNullValue : InternalError(
    "internal:error:unexpected_null_value",
    "Unexpected null value"
)
