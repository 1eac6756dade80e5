package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * message:rejected - a message could not be sent to a member.
 */
@Serializable
internal data class MessageRejectedSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
