/*
 * Sealed conversation event type whose implementations share one payload: the user, member id and
 * channel involved.
 */
package com.solvidor.clientcore.core.api.models

sealed interface MemberEvent : PersistentConversationEvent {
    val body: Body

    data class Body(
        val user: User,
        val memberId: String,
        val channel: Channel
    )
}
