/*
 * Serializable ApiResponse holding only an event timestamp, kept as an unparsed string.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class PostConversationEvent(val timestamp: String) : ApiResponse
