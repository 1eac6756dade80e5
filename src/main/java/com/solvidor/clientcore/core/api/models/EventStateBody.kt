package com.solvidor.clientcore.core.api.models

/**
 * The event [eventId] a state event refers to.
 */
data class EventStateBody(val eventId: Int)
