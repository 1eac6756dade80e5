package com.dorvorio.onphone.ui.utils

import android.content.Context
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job

/**
 * The video sheet's player with what its controls show: playing or not, the position and the
 * length in milliseconds, and the pending hiding of the controls.
 */
class PlayerState(val context: Context, val player: ExoPlayer) {
    val isPlaying = mutableStateOf(false)
    val position = mutableLongStateOf(0L)
    val duration = mutableLongStateOf(0L)
    var hideJob: Job? = null
}
