/*
 * Public conversation model, built directly or from a GetConversation response through the
 * internal constructor, which flattens the embedded member into me and myState and maps snake_case
 * fields to camelCase.
 */
package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.GetConversation

/**
 * A conversation; [me] and [myState] are the session user's member in it, when there is one.
 */
data class Conversation(
    val id: String,
    val name: String,
    val createdAt: ConversationTimestamp? = null,
    val me: String? = null,
    val myState: MemberState? = null,
    val displayName: String? = null,
    val imageUrl: String? = null,
    val state: ConversationState? = null,
    val properties: Properties? = null,
) {
    /**
     * With no embedded member, me and myState stay null; properties are converted only when
     * present, otherwise they stay null.
     */
    internal constructor(conversation: GetConversation) : this(
        id = conversation.id,
        name = conversation.name,
        createdAt = conversation.timestamp,
        me = conversation._embedded?.member?.id,
        myState = conversation._embedded?.member?.state,
        displayName = conversation.display_name,
        imageUrl = conversation.image_url,
        state = conversation.state,
        properties = conversation.properties?.toConversationProperties(),
    )

    /**
     * Optional conversation settings; each field defaults to null.
     */
    data class Properties(
        val ttl: Int? = null,
        val customSortKey: String? = null,
        val customData: String? = null,
    )
}
