package com.solvidor.clientcore.core.api.models

/**
 * Emitted when a member joins a conversation.
 *
 * @property id Unique identifier of the event.
 * @property timestamp Timestamp of when the event occurred.
 * @property conversationId Unique identifier of the conversation.
 * @property from Member that triggered the event.
 * @property body The payload of the event.
 */
data class MemberJoinedConversationEvent internal constructor(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    override val body: MemberEvent.Body
) : MemberEvent
