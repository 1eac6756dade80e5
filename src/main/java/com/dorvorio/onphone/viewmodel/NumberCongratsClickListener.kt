package com.dorvorio.onphone.viewmodel

import android.media.MediaPlayer

/**
 * A listener the minifier shared between screens; [action] picks the target and its handler.
 * 1: a call recording of [ToggleCallRecViewModel] played to its end.
 */
class NumberCongratsClickListener(
    private val target: Any,
    private val action: Int,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        when (action) {
            1 -> (target as ToggleCallRecViewModel).onRecordCompleted()
        }
    }
}
