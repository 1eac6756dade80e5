/*
 * Mirrors the media player's position and duration into inputState every 100 ms until the player
 * is null or stops playing.
 */
package com.dorvorio.onphone.ui.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun pollMediaPlayerPosition(manager: MediaPlayerHolder) {
    while (true) {
        val player = manager.mediaPlayer ?: break
        if (!player.isPlaying) break

        val position = manager.mediaPlayer?.currentPosition?.toLong()
        val duration = manager.mediaPlayer?.duration?.toLong() ?: 0L

        // Skips the update if mediaPlayer became null after the checks above.
        position?.let {
            manager.inputState.update { current ->
                current.copy(
                    position = position,
                    duration = duration
                )
            }
        }

        delay(100)
    }
}
