/*
 * Scrolls a lazy list upward in timed steps, then jumps to item 0.
 */
package com.dorvorio.onphone.ui.utils

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun LazyListState.smoothScrollToTop(screenHeightPx: Int = 500) {
    // Smooth long scroll
    repeat(6) {
        // Each of six steps moves a fifth of screenHeightPx, e.g. 100px for 500, totalling 600px.
        scrollBy(-screenHeightPx / 5f)
        delay(40)
    }

    // Final exact snap
    scrollToItem(0)
}
