package com.solvidor.clientcore.core.api.models

/**
 * Something that happened in conversation [conversationId], as the chat listener receives it.
 */
sealed interface ConversationEvent {
    val conversationId: String
    val timestamp: String
    val from: From
}
