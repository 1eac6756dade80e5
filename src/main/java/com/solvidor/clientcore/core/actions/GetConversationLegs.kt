/*
 * Deserializable response body holding one page of conversation legs under an embedded list, with
 * navigation links for the page.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
class GetConversationLegs(
    val _embedded: ConversationLegsEmbedded,
    val _links: PageNavigationLinks
) : ApiResponse {

    @Serializable
    data class ConversationLegsEmbedded(
        val legs: List<GetLeg>
    )
}
