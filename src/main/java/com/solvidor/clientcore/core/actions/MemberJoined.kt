/*
 * Serializable event payload carrying the joined member's id, its user and its channel.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
internal data class MemberJoined(
    val member_id: String,
    val user: GetUser,
    val channel: Channel
): CSEvent
