/*
 * Models a paged conversation-events response: the embedded list of events, each decoded through
 * CSConversationEventsSerializer, plus the links used to move between pages.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class GetConversationEvents(
    val _embedded: ConversationEventsEmbedded,
    val _links: PageNavigationLinks
): ApiResponse {


    @Serializable
    data class ConversationEventsEmbedded(
        val events: List<@Serializable(with = CSConversationEventsSerializer::class) CSConversationEvent>
    )
}
