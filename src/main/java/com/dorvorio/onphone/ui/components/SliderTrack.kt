/*
 * Supplies the slider's track composable: a 3 dp Material track drawn from the current
 * SliderState, using the given colors and enabled flag.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class SliderTrack(
    val enabled: Boolean,
    val colors: SliderColors
) : @Composable (SliderState) -> Unit {
    @Composable
    override fun invoke(it: SliderState) {
        // TrackDrawScope and TrackDrawScopeColored draw nothing, so no stop indicator or ticks
        // appear, and the zero gap lets the track run straight under the thumb.
        SliderDefaults.Track(
            sliderState = it,
            modifier = Modifier.height(3.dp),
            enabled = enabled,
            colors = colors,
            drawStopIndicator = TrackDrawScope,
            drawTick = TrackDrawScopeColored,
            thumbTrackGapSize = 0.dp
        )
    }

}
