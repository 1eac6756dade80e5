package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * ChatAPI holds this as one nullable listener through getChatListener and setChatListener.
 */
interface ChatClientListener {

    /**
     * Callback when a chat event is received
     * @param event The chat event
     */
    fun onConversationEvent(event: ConversationEvent)

}
