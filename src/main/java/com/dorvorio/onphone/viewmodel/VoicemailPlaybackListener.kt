/*
 * When playback finishes, cancels the view model's play job and marks the playing state as not
 * playing; a null state stays null.
 */
package com.dorvorio.onphone.viewmodel

import android.media.MediaPlayer

class VoicemailPlaybackListener(private val viewModel: VoicemailViewModel)
    : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        viewModel.playJob?.cancel()
        val playingState = viewModel.playingState
        playingState.value = playingState.value?.copy(isPlaying = false)
    }
}
