package com.solvidor.clientcore.core.api.models

/**
 * One page of events; a cursor is null where there is no page on that side.
 */
data class EventsPage(
    val events: List<ConversationEvent>,
    val prevCursor: String? = null,
    val nextCursor: String? = null,
)
