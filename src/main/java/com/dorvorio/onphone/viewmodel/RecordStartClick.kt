/*
 * Plays a call's stored recording through MediaPlayer and publishes its progress in _playingState.
 * Any earlier playback job and player are torn down first, then a placeholder state is shown and
 * the file path is resolved through recordPathUseCase. The player is prepared asynchronously. Once
 * it is prepared, it seeks, starts and is polled for its position, and on completion or error
 * stopPlaying is called.
 */
package com.dorvorio.onphone.viewmodel

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import com.dorvorio.onphone.utils.extensions.formatName
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

private suspend fun RecentsVersionTwoViewModel.startRecording(item: RecentItem) {
    // Cancels the old progress loop before its player is released, so that loop stops polling the
    // player being released.
    playbackJob?.cancel()
    playbackJob = null

    mediaPlayer?.release()
    mediaPlayer = null

    _playingState.value = RecentsVersionTwoViewModel.PlayingState(
        item = true,
        path = item.number,
        formattedTime = formatName(item.displayName),
        date = item.date,
        ringing = true,
        duration = item.duration,
        completed = 0L
    )

    // Without a stored recording there is nothing to play
    val recordPath = item.recordPath ?: run {
        // Drops the placeholder state set above, so no player UI remains for an item without a
        // recording.
        _playingState.value = null
        return
    }

    val path = recordPathUseCase.execute(item.number, recordPath)

    mediaPlayer = MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
        try {
            setDataSource(app, Uri.parse(path))
        } catch (e: Exception) {
            Timber.w(e, "play error")
            release()
            _playingState.value = null
            // This return leaves startRecording before the assignment to mediaPlayer completes, so
            // mediaPlayer stays null after a bad data source.
            return
        }
        setOnPreparedListener {
            viewModelScope.launch {
                // Resumes at the saved progress only when it lies inside the track. With a
                // duration of 60000, a progress of 5000 seeks to 5000, while 60000 or -1 starts at
                // 0.
                val startPosition = if (item.progress in 0L..<duration) {
                    item.progress.toInt()
                } else {
                    0
                }
                seekTo(startPosition)
                _playingState.value = _playingState.value?.copy(isRecording = true)
                this@apply.start()
                // Polls every 300 ms while mediaPlayer is non-null and copies the current
                // position, in milliseconds, into completed.
                playbackJob = launch {
                    while (mediaPlayer != null) {
                        try {
                            if (mediaPlayer?.isPlaying == true) {
                                try {
                                    val completed = mediaPlayer?.currentPosition ?: 0
                                    _playingState.value = _playingState.value?.copy(
                                        completed = completed.toLong()
                                    )
                                } catch (e: IllegalStateException) {
                                    Timber.w(e, "play error")
                                    stopPlaying()
                                }
                            }
                            delay(300)
                        } catch (e: CancellationException) {
                            // Rethrown so that cancelling playbackJob ends the loop instead of
                            // being logged as a play error.
                            throw e
                        } catch (e: Exception) {
                            Timber.w(e, "play error")
                            stopPlaying()
                        }
                    }
                }
            }
        }

        setOnCompletionListener {
            viewModelScope.launch {
                stopPlaying()
            }
        }
        prepareAsync()
    }
}
