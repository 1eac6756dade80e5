/*
 * Serializable event carrying one DTMF digit string and its DTMF channel.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.DTMFChannel
import kotlinx.serialization.Serializable

@Serializable
internal data class AudioDTMFBody(
    val digit: String,
    val channel: DTMFChannel
) : CSEvent
