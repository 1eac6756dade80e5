/*
 * Serializable payload of a member-left socket event; the reason defaults to null when the JSON
 * leaves it out.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
internal data class MemberLeftBody(
    val member_id: String,
    val user: GetUser,
    val channel: Channel,
    val reason: MemberLeftReason? = null,
) : CSEvent
