package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * The method has an empty default body, so an implementer may leave it out.
 */
interface ConversationEventListener {

    /**
     * Callback when a conversation event is received
     * @param event The conversation event
     */
    fun onConversationEvent(event: ConversationEvent) {}
}
