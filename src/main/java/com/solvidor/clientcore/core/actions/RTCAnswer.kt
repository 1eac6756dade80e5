package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * The body of rtc:answer: the SDP [answer] for leg [rtc_id].
 */
@Serializable
data class RTCAnswer(val rtc_id: String, val answer: String) : CSEvent
