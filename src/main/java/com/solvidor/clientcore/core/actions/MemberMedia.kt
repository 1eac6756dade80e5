/*
 * Wraps a Channel as a serializable CSEvent, used as MemberMediaEvent's body.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
data class MemberMedia(
    val channel: Channel
) : CSEvent
