package com.dorvorio.onphone.ui.components

internal class PlayPauseToggle(
    val onPlayingChange: (Boolean) -> Unit,
    val playing: Boolean
) : () -> Unit {
    override fun invoke() {
        val it = playing
        // Sends the inverse of the captured state, so true becomes false.
        onPlayingChange(!it)
    }

}
