/*
 * Custom message as chat listeners receive it; memberStatus may be null.
 */
package com.solvidor.clientcore.core.api.models

/**
 * A custom message: [Body.customData] is its JSON.
 */
data class MessageCustomEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    /**
     * customData holds the message JSON; deletedAt defaults to null when no deletion time is
     * given.
     */
    data class Body(val customData: String, val deletedAt: String? = null)
}
