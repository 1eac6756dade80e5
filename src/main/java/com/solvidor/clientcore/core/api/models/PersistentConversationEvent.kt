package com.solvidor.clientcore.core.api.models

/**
 * A [ConversationEvent] the server keeps, numbered by [id] within its conversation.
 */
sealed interface PersistentConversationEvent : ConversationEvent {
    val id: Int
}
