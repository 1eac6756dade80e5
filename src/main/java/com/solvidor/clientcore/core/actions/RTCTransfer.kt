/*
 * A serializable CSEvent payload whose snake_case property names are the serialized keys, next to
 * a nested Channel.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
internal data class RTCTransfer(
    val was_member: String,
    val user_id: String,
    val transferred_from: String,
    val channel: Channel,
) : CSEvent
