/*
 * Wraps a fixed set of playback arguments as a composable lambda that renders MediaControls with
 * exactly those values when invoked, so the controls can be passed wherever a `@Composable () ->
 * Unit` is expected.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.material3.SliderColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class MediaControlsContent(
    val enabled: Boolean,
    val currentPosition: Long,
    val duration: Long,
    val modifier: Modifier,
    val isPlaying: Boolean,
    val colors: SliderColors,
    val onPlayPauseChange: (Boolean) -> Unit,
    val onSeekChange: (Long) -> Unit,
    val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each call reads the values captured at construction, so a new position or duration needs
        // a new instance.
        MediaControls(
            modifier = modifier,
            isPlaying = isPlaying,
            colors = colors,
            onPlayPauseChange = onPlayPauseChange,
            onSeekChange = onSeekChange,
            currentPosition = currentPosition,
            duration = duration,
            enabled = enabled
        )
    }

}
