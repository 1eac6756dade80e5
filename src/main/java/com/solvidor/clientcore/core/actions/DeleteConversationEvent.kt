/*
 * Empty response marker for a deleted conversation event that carries no data.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class DeleteConversationEvent : ApiResponse
