/*
 * Cancels a playback job when a MediaPlayer finishes: kind 0 casts the view model to
 * RecentsViewModel, and any other kind casts it to ToggleCallRecViewModel.
 */
package com.dorvorio.onphone.viewmodel

import android.media.MediaPlayer

class CancelJobOnCompletion(
    private val viewModel: BaseViewModel,
    private val kind: Int,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        when (kind) {
            0 -> (viewModel as RecentsViewModel).playbackJob?.cancel()
            else -> (viewModel as ToggleCallRecViewModel).playbackJob?.cancel()
        }
    }
}
