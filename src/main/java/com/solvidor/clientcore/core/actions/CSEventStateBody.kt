/*
 * Serializable body carrying a single event ID under the event_id key.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CSEventStateBody(
    @SerialName("event_id")
    val eventId: Int
)
