/*
 * Common type for event bodies, all serialized with EmptySerializer and sanitized unless they
 * override isSanitized.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable(with = EmptySerializer::class)
internal sealed interface PostConversationEventRequestBody {
    fun isSanitized(): Boolean = true
}
