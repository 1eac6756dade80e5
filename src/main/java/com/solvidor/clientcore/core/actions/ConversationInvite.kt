package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Response to a conversation invite.
 * @property id the identifier of Invite
 */
@Serializable
data class ConversationInvite(
    val id: String
) : ApiResponse
