package com.dorvorio.onphone.ui.screen.ai.history.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Sets the state to true at once; clears it only after a short delay
internal suspend fun mediaControlsPlayback(
    isPlaying: Boolean,
    playingState: MutableState<Boolean>
) {
    if (isPlaying)
        playingState.value = true
    else {
        // If this is cancelled during the delay, playingState is left true.
        delay(100L)
        playingState.value = false
    }
}
