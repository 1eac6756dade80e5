package com.solvidor.clientcore.core.api.models

/**
 * A message posted to a conversation; [memberStatus] tells, per member, how far it got.
 */
sealed interface MessageEvent : PersistentConversationEvent {
    val memberStatus: Map<String, EventState>?
}
