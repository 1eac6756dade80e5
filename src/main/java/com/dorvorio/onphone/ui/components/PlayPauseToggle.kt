/*
 * A click handler that reports the opposite of the captured playing state.
 */
package com.dorvorio.onphone.ui.components

internal class PlayPauseToggle(
    val onPlayingChange: (Boolean) -> Unit,
    val playing: Boolean
) : () -> Unit {
    override fun invoke() {
        onPlayingChange(!playing)
    }

}
