/*
 * Media client error for a failed answer; a null message reads "Unknown failure".
 */
package com.solvidor.clientcore.core.api.errors

class CreateAnswerError(message: String? = null) : MediaClientError(
    "media:error:create_answer_error",
    "Error Creating Answer: ${message ?: "Unknown failure"}"
)
