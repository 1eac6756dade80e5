package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * A socket event that belongs to a conversation and is handed to the conversation listeners.
 */
interface SocketConversationEvent : SocketEvent {
    override val cid: String

    fun toConversationEvent(): ConversationEvent
}
