/*
 * When playback ends, marks the dialogue as not playing and then has the view model release its
 * player.
 */
package com.dorvorio.onphone.viewmodel

import android.media.MediaPlayer

class DialogueCompletionListener internal constructor(
    private val viewModel: DialogueViewModel
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        with(viewModel) {
            _uiState.value = _uiState.value.copy(isPlaying = false)
            releasePlayer()
        }
    }
}
