package com.solvidor.clientcore.core.api.models

/**
 * A member saw a message.
 */
data class MessageSeenEvent internal constructor(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
