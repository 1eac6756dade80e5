/*
 * Created, updated and destroyed times of a conversation, each null when absent.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ConversationTimestamp(
    val created: String? = null,
    val updated: String? = null,
    val destroyed: String? = null,
)
