package com.solvidor.clientcore.core.api.models

/**
 * An event the server hands on without keeping it; [content] is its JSON.
 */
data class EphemeralConversationEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val content: String
) : ConversationEvent
