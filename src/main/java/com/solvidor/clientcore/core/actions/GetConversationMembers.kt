package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Get Conversation Members Response
 */
@Serializable
internal class GetConversationMembers(
    val _embedded: ConversationMembersEmbedded,
    val _links: PageNavigationLinks
): ApiResponse {

    /**
     * Conversation Members Embedded
     */
    @Serializable
    internal data class ConversationMembersEmbedded(val members: List<GetMember>)
}
