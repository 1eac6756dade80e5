/*
 * Media error for a failed answer on a leg; a null message reads "Unknown failure".
 */
package com.solvidor.clientcore.core.api.errors

class ProcessAnswerError(
    legId: String,
    message: String? = null
) : MediaClientError(
    "media:error:process_answer_error",
    "Error Processing Answer for Leg Id $legId: ${message ?: "Unknown failure"}"
)
