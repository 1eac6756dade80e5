/*
 * Handles the play/pause control. True plays, or rewinds to zero once position has reached
 * duration; false pauses and cancels any pending hideJob.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import com.dorvorio.onphone.ui.utils.PlayerState

class ToggleAction(
    private val playerState: PlayerState,
) : (Boolean) -> Unit {
    override fun invoke(forward: Boolean) {
        if (forward) {
            // Position at or past duration counts as finished, e.g. 60000 of 60000.
            if (playerState.position.longValue >= playerState.duration.longValue) {
                playerState.player.seekTo(0)
                playerState.position.longValue = 0
            } else {
                playerState.player.play()
            }
        } else {
            playerState.player.pause()
            playerState.hideJob?.cancel()
            playerState.hideJob = null
        }
    }
}
