package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * The body of the audio events of one leg: {"rtc_id": leg id}.
 */
@Serializable
data class RtcIdBody(val rtc_id: String) : CSEvent
