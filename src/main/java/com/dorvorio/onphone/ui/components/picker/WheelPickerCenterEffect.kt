/*
 * Snaps the list to a whole item each time the enabled flag turns false. It rounds the current
 * scroll position to the nearest item, keeps the result at or above minIndex, and scrolls to
 * whatever index the mapper returns.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun WheelPickerCenterEffect(
    enabled: Boolean,
    listState: LazyListState,
    minIndex: Int,
    indexMapper: (Int) -> Int?
) {
    // Keyed on enabled, so the block restarts on every change of the flag, and only runs where the
    // flag is false do any work.
    LaunchedEffect(enabled) {
        if (!enabled) {
            var currentIndex = listState.firstVisibleItemIndex
            val itemsCount = listState.layoutInfo.totalItemsCount
            val offset = listState.firstVisibleItemScrollOffset
            val firstItem = listState.layoutInfo.visibleItemsInfo.firstOrNull()
            // Move on to the next item when the first one is scrolled more than halfway out
            if (firstItem != null && offset > firstItem.size / 2 && currentIndex < itemsCount - 1) {
                currentIndex++
            }
            val index = currentIndex.coerceAtLeast(minIndex)
            // If indexMapper returns null, no scroll happens.
            indexMapper(index)?.let { listState.scrollToItem(it) }
        }
    }
}
