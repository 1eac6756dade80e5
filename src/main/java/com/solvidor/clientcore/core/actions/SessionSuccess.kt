package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Indicates a successful session.
 *
 * @param id Session id
 * @param user_id User id
 * @param name User name
 * @param api_key API Key
 * @param pending_events List of pending events
 */
@Serializable
internal data class SessionSuccess(
    val id: String,
    val user_id: String,
    val name: String,
    val api_key: String,
    val pending_events: List<@Serializable(with = SocketEventSerializer::class) SocketEvent>? = null,
) : CSEvent
