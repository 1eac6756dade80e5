package com.solvidor.clientcore.core.api.models

/**
 * An event of the conversation was deleted.
 */
data class EventDeleteConversationEvent internal constructor(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
