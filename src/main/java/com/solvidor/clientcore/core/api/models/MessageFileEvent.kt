/*
 * Holds a file message event with its sender, conversation and numeric id, an optional
 * memberStatus map of event states, and a body with the file link.
 */
package com.solvidor.clientcore.core.api.models

/**
 * A file message: the file is at [Body.fileUrl].
 */
data class MessageFileEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatus: Map<String, EventState>? = null
) : MessageEvent {
    data class Body(val fileUrl: String, val deletedAt: String? = null)
}
