package com.solvidor.clientcore.core.api.models

/**
 * One page of conversations; a cursor is null where there is no page on that side.
 */
data class ConversationsPage(
    val conversations: List<Conversation>,
    val prevCursor: String? = null,
    val nextCursor: String? = null,
)
