package com.solvidor.clientcore.core.api.models

/**
 * When one member saw, got, was submitted, rejected or could not get a message (timestamps, null
 * when it did not happen).
 */
data class EventState(
    val seenAt: String? = null,
    val deliveredAt: String? = null,
    val submittedAt: String? = null,
    val rejectedAt: String? = null,
    val undeliverableAt: String? = null,
)
