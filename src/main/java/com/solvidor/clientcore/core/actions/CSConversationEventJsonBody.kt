/*
 * Request body that wraps a raw JsonObject and is encoded as that object itself, with no wrapper
 * field.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable(with = CSConversationEventJsonBodySerializer::class)
data class CSConversationEventJsonBody(
    val jsonObject: JsonObject
) : PostConversationEventRequestBody
