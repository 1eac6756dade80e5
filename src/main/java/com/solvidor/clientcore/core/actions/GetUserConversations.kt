/*
 * Deserializes one page of a user's conversations: the items sit under _embedded and the page
 * navigation links under _links.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class GetUserConversations(
    val _embedded: UserConversationsEmbedded,
    val _links: PageNavigationLinks
) : ApiResponse {

    @Serializable
    data class UserConversationsEmbedded(
        val conversations: List<GetConversation>
    )
}
