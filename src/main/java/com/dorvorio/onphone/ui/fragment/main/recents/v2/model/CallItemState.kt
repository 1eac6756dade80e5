package com.dorvorio.onphone.ui.fragment.main.recents.v2.model

/**
 * The playback of a call's recording as a row shows it: which call plays (none by default),
 * whether it is playing, and its length and position in milliseconds.
 */
data class CallItemState(
    val id: String? = null,
    val isPlaying: Boolean = false,
    val totalRecordTiming: Long = 0L,
    val currentRecordingTiming: Long = 0L,
)
