package com.solvidor.clientcore.core.api

/**
 * This takes an EventListener, a separate type from ChatClientListener and
 * ConversationEventListener.
 */
interface EventAPI {
    /**
     * Set an event listener
     * @param listener the listener to set
     */
    fun onEvent(listener: EventListener)
}
