/*
 * Holds a video message event with sender, conversation, numeric id, an optional memberStatus map,
 * and the video link in its body.
 */
package com.solvidor.clientcore.core.api.models

/**
 * A video message: the video is at [Body.videoUrl].
 */
data class MessageVideoEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    data class Body(val videoUrl: String, val deletedAt: String? = null)
}
