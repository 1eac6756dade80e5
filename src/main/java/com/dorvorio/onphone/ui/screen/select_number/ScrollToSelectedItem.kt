package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.foundation.lazy.LazyListState

/**
 * Suspends until the jump is done, so call it from a coroutine.
 */
internal suspend fun scrollToSelectedItem(lazyListState: LazyListState, index: Int) {
    // Jumps to the item without animation
    lazyListState.scrollToItem(index)
}
