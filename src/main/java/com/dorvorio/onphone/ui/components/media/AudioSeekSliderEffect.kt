package com.dorvorio.onphone.ui.components.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import unnamed.gn9

@Composable
internal fun AudioSeekSliderEffect(
    userSeeking: MutableState<Boolean>,
    positionMs: Long,
    state: gn9,
) {
    // Keyed on the drag flag too, so positionMs is pushed again the moment dragging ends.
    LaunchedEffect(positionMs, userSeeking.value, state) {
        // Follow the playback position only while the user is not dragging the slider
        if (!userSeeking.value) {
            state.k(positionMs.toFloat())
        }
    }
}
