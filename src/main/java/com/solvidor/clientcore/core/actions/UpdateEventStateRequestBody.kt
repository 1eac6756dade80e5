/*
 * Serializes one event ID under the JSON key event_id, for use as a conversation-event POST body.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class UpdateEventStateRequestBody(@SerialName("event_id") val eventId: Int) :
    PostConversationEventRequestBody
