/*
 * Launches a collector over the first visible index that hands each value to
 * ScrollToIndexCollector, which scrolls the list back to targetIndex whenever an earlier index
 * shows.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow

@Composable
internal fun WheelPickerScrollEffect(listState: LazyListState, targetIndex: Int) {
    // Keyed only on listState, so a changed targetIndex does not restart collection, and the
    // collector keeps the value it launched with.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect(ScrollToIndexCollector(listState, targetIndex))
    }
}
