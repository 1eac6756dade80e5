package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What is being done to the audio of a conversation or a leg.
 */
@Serializable
data class MediaState(
    val mute: Boolean = false,
    val earmuff: Boolean = false,
    @SerialName("play_stream") val playStream: Boolean = false,
    val tts: Boolean = false,
    val recording: Boolean = false,
    val transcribing: Boolean = false,
)
