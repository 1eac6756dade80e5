/*
 * Holds the arguments for AmplitudeVisualizer so that the composable can be passed around as an
 * object and invoked later with those stored values.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

class AmplitudeVisualizerContent(
    private val amplitudes: ImmutableList<Float>,
    private val modifier: Modifier,
    private val barCount: Int,
    private val barSpacing: Float,
    private val color: Color
) {
    @Composable
    operator fun invoke() {
        AmplitudeVisualizer(amplitudes, modifier, barCount, barSpacing, color)
    }
}
