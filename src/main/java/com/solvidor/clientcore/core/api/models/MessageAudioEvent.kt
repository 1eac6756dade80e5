/*
 * Audio message as chat listeners receive it; memberStatus may be null.
 */
package com.solvidor.clientcore.core.api.models

/**
 * An audio message: the audio is at [Body.audioUrl].
 */
data class MessageAudioEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    /**
     * audioUrl points to the audio; deletedAt defaults to null when no deletion time is given.
     */
    data class Body(val audioUrl: String, val deletedAt: String? = null)
}
