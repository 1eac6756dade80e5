package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/** Response to a conversation join.
 * @property id the identifier returned for the join
 */
@Serializable
data class ConversationJoin(
    val id: String
): ApiResponse
