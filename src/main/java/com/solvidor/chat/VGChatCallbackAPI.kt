package com.solvidor.chat

import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * This API is in charge of receiving callback calls that are triggered when data is updated on the server.
 */
interface VGChatCallbackAPI {

    /**
     *  Registers a listener that is called with the ConversationEvents dispatched for the conversations the user is a member of.
     *
     *  @param conversationEventListener Event Listener that is called with each new ConversationEvent.
     */
    fun setOnConversationEventListener(conversationEventListener: (ConversationEvent) -> Unit): () -> Unit

}
