package com.solvidor.clientcore.core.api.models

/**
 * A message was delivered to a member.
 */
data class MessageDeliveredEvent internal constructor(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
