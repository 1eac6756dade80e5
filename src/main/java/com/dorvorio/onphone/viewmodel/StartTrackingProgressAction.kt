/*
 * Keeps the playing state's timing in step with the media player for as long as it is playing.
 */
package com.dorvorio.onphone.viewmodel

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

internal class StartTrackingProgressAction(private val viewModel: RecentsVersionTwoViewModel) {
    suspend operator fun invoke() {
        while (viewModel.mediaPlayer?.isPlaying == true) {
            // toSeconds truncates, so 1500 ms is stored as 1; a null playing state stays null.
            viewModel.playingState.value = viewModel.playingState.value?.copy(
                currentRecordingTiming = TimeUnit.MILLISECONDS.toSeconds(viewModel.mediaPlayer?.currentPosition?.toLong() ?: 0L),
            )

            // Cancellable pause; the loop exits once playback stops or the player is null.
            delay(200)
        }
    }
}
