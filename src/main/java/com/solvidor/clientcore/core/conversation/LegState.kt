package com.solvidor.clientcore.core.conversation

/**
 * Where the media leg [id] of a call stands: set up but not yet answered, carrying media, or ended.
 */
sealed class LegState {
    abstract val id: String

    data class Prewarm(override val id: String) : LegState()

    data class Started(override val id: String) : LegState()

    data class Completed(override val id: String, val reason: RTCHangupReason) : LegState()
}
