package com.solvidor.clientcore.core.api.models

/**
 * A message was submitted to a member.
 */
data class MessageSubmittedEvent internal constructor(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
