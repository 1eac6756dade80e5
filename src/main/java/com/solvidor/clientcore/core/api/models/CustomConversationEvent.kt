package com.solvidor.clientcore.core.api.models

/**
 * A custom event (type "custom:..."); [body] is its JSON.
 */
data class CustomConversationEvent internal constructor(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: String,
    val type: String
) : PersistentConversationEvent
