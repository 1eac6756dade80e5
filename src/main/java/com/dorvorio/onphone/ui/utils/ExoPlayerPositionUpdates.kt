/*
 * Copies the player's position and duration into the state every 200 ms until playback stops.
 */
package com.dorvorio.onphone.ui.utils

import kotlinx.coroutines.delay

internal suspend fun pollExoPlayerPosition(manager: PlayerState) {
    while (manager.player.isPlaying) {
        manager.position.longValue = manager.player.currentPosition
        manager.duration.longValue = manager.player.duration
        delay(200)
    }
}
