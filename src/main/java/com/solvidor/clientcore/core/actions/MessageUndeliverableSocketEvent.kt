package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * message:undeliverable - a message can never reach a member.
 */
@Serializable
internal data class MessageUndeliverableSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
