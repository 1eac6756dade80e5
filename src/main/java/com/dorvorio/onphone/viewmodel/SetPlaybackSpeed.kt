/*
 * Changes the speed of the recording that is playing, only when the given id matches the playing
 * state and a player exists.
 */
package com.dorvorio.onphone.viewmodel

import timber.log.Timber

internal fun RecentsVersionTwoViewModel.setPlaybackSpeed(id: String, speed: Float) {
        val state = playingState.value ?: return
        if(state.id != id) return

        val player = mediaPlayer ?: return

        try {
            val wasPlaying = player.isPlaying
            player.playbackParams = player.playbackParams.setSpeed(speed)
            // Setting playback params can start a paused player, so it is paused again to keep its
            // prior state.
            if (!wasPlaying && player.isPlaying) {
                player.pause()
            }
        } catch (e: Exception) {
            Timber.d(e, "Ошибка при изменении скорости воспроизведения")
        }
    }
