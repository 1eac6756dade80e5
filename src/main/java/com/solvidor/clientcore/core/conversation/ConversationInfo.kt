package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * Data class representing the information of a conversation.
 *
 * @param conversation_id The ID of the conversation.
 * @param name The name of the conversation.
 * @param display_name The display name of the conversation.
 */
@Serializable
internal data class ConversationInfo(
    val conversation_id: String,
    val name: String,
    val display_name: String? = null,
)
