/*
 * Internal error with fixed code and text when no SDP answer exists.
 */
package com.solvidor.clientcore.core.api.errors

class NoAnswerFound : InternalError(
    "internal:error:no_answer_found",
    "No SDP answer found"
)
