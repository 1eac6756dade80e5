/*
 * Renders a compact audio playback bar with a play/pause button, a seek slider and a tappable
 * speed label in one row. The slider mirrors the caller's position until the user drags it. It
 * then keeps its own value and reports that value through onSeekFinished only when the drag ends.
 * Taps on the speed label compute the next speed and pass it to onSpeedChange. The caller must
 * feed back new isPlaying, position and playbackSpeed values for the display to change.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioSlider(
    modifier: Modifier = Modifier,
    duration: Float,
    position: Float,
    onPlayPauseClick: () -> Unit = {},
    isPlaying: Boolean,
    playbackSpeed: Float = 1.0f,
    onSeekFinished: (Float) -> Unit = {},
    onSpeedChange: (Float) -> Unit
) {
    // Local slider value, remembered across recompositions so a drag is not overwritten by
    // incoming positions; it starts from the first position passed in.
    var sliderPosition = remember { mutableStateOf(position) }
    // True from the first drag change until the drag finishes; while true, outside position
    // updates are ignored.
    var isSliderPressed = remember { mutableStateOf(false) }
    
    // Update local position when playback position updates from outside
    if (!isSliderPressed.value) {
        // Clamped to the slider range, so a position of 130 with duration 120 shows 120 and a
        // negative position shows 0. This assignment runs on every recomposition while no drag is
        // active.
        sliderPosition.value = position.coerceIn(0f, duration)
    }
    
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only reports the click; the icon switches once the caller passes a new isPlaying.
        IconButton(onClick = onPlayPauseClick) {
            Image(
                painter = painterResource(id = if (isPlaying) R.drawable.ic_pause_16dp else R.drawable.ic_play_16dp),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(AppColors.primary)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The range is 0 to duration, so the slider value is in the same units as position and as
        // the value passed to onSeekFinished.
        Slider(
            value = sliderPosition.value,
            onValueChange = { newValue ->
                isSliderPressed.value = true  // Mark as pressed during drag
                sliderPosition.value = newValue  // Move the slider
            },
            modifier = Modifier.weight(1f),
            onValueChangeFinished = {
                isSliderPressed.value = false  // Mark as released after drag ends
                onSeekFinished(sliderPosition.value)  // Trigger seeking action
            },
            colors = SliderDefaults.colors(
                thumbColor = Color.Transparent,
                activeTrackColor = AppColors.primary,
                inactiveTrackColor = Color.Gray,
            ),
            thumb = {
                // This is where you make the thumb invisible
                Box(modifier = Modifier.size(0.dp))  // Setting size to 0 makes it invisible
            },
            track = { sliderState ->
                val fraction = if (duration > 0f) {
                    (sliderState.value / duration).coerceIn(0f, 1f)
                } else {
                    // With a zero or negative duration the fill stays empty instead of dividing by
                    // zero.
                    0f
                }
                Box(modifier = Modifier
                    .height(3.dp)
                    .fillMaxWidth()) {
                    Box(modifier = Modifier
                        .matchParentSize()
                        .background(AppColors.surfaceVariant)) // Always full width

                        // Fills the fraction value/duration of the track, so 30 of 120 fills a
                        // quarter.
                        Box(modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(fraction)
                            .background(AppColors.primary)) // Filled portion
                }
            },
            valueRange = 0f..duration
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "x$playbackSpeed",
            color = AppColors.primary,
            fontSize = 15.sp,
            modifier = Modifier.clickable {
                // Cycles 1.0 → 1.5 → 2.0 → 1.0 by exact float equality, so any other speed, such
                // as 0.75, goes back to 1.0.
                val nextSpeed = when (playbackSpeed) {
                    1.0f -> 1.5f
                    1.5f -> 2.0f
                    2.0f -> 1.0f
                    else -> 1.0f
                }
                // The label text changes only after the caller passes the new playbackSpeed back
                // in.
                onSpeedChange(nextSpeed)
            }
                .padding(4.dp),
            style = typography.headlineSmall
        )
    }
}
