package com.dorvorio.onphone.ui.screen.ai.feature

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

// Scrolls relative to the current position by the given number of pixels.
internal suspend inline fun scrollToOffset(
    scrollState: ScrollState,
    offset: Int,
) {
    // Negative values scroll back toward the start, positive toward the end.
    scrollState.scrollBy(offset.toFloat())
}
