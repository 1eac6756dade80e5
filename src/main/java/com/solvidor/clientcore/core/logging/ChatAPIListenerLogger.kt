package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ChatClientListener
import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * Wraps a [ChatClientListener] and logs each conversation event before forwarding it.
 */
internal class ChatAPIListenerLogger(
    private val listener: ChatClientListener,
    private val logger: TopicLoggerAdapter
) : ChatClientListener {
    override fun onConversationEvent(event: ConversationEvent) {
        // Logs before forwarding, so the entry is written even if the wrapped listener throws.
        logger.i { "onConversationEvent() params: $event" }
        listener.onConversationEvent(event)
    }
}
