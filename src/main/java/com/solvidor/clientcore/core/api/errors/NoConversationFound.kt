/*
 * Internal error with fixed code and text when the conversation is missing.
 */
package com.solvidor.clientcore.core.api.errors

class NoConversationFound : InternalError(
    "internal:error:no_conversation_found",
    "No conversation found"
)
