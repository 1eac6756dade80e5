/*
 * A stateless player bar. The caller supplies the playing state, position and duration and
 * receives the user's intents, so nothing on it changes until the caller passes new values back.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dorvorio.onphone.R

/**
 * A play/pause button and a seek bar over [duration] ms at [currentPosition]: the button reports
 * the opposite of [isPlaying], the bar the position moved to.
 */
@Composable
fun MediaControls(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    colors: SliderColors = SliderDefaults.colors(),
    onPlayPauseChange: (Boolean) -> Unit,
    onSeekChange: (Long) -> Unit,
    currentPosition: Long,
    duration: Long,
    enabled: Boolean = true,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Shows the pause icon while playing and the play icon otherwise. When enabled is false
        // the button ignores taps.
        IconButton(enabled = enabled, onClick = { onPlayPauseChange(!isPlaying) }) {
            Icon(
                painter = painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                contentDescription = null
            )
        }
        // The range's upper bound is at least 1, so a zero or negative duration still gives a
        // valid range. The value is clamped to 0..duration: position 7000 with duration 5000 shows
        // 5000, and with duration 0 it shows 0. Dragged values are cut down to whole milliseconds
        // before onSeekChange.
        Slider(
            value = currentPosition.coerceIn(0L, duration.coerceAtLeast(0L)).toFloat(),
            onValueChange = { onSeekChange(it.toLong()) },
            valueRange = 0f..duration.coerceAtLeast(1L).toFloat(),
            enabled = enabled,
            colors = colors,
            modifier = Modifier.weight(1f)
        )
    }
}
