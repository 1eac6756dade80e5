package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import com.solvidor.clientcore.core.conversation.RTCHangupReason
import com.solvidor.clientcore.core.conversation.RTCQuality
import kotlinx.serialization.Serializable

/**
 * The body of rtc:hangup: leg [channel] ended for [reason], with the measured call [quality].
 */
@Serializable
data class RTCHangup(
    val channel: Channel,
    val reason: RTCHangupReason,
    val quality: RTCQuality
) : CSEvent
