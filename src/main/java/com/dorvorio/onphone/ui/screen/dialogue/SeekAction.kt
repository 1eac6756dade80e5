/*
 * Seeks the player to a millisecond position and writes that position into the shared state
 * straight away.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.utils.PlayerState

class SeekAction(
    private val playerState: PlayerState,
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        playerState.player.seekTo(time)
        playerState.position.longValue = time
    }
}
