/*
 * Suspends until the list jumps, without animation, to the top of its first item.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToFirstItem(
    listState: LazyListState,
) {
    listState.scrollToItem(0, scrollOffset = 0)
}
