/*
 * Collects first visible indices and, whenever one falls below the target index, jumps the list
 * straight to that target, pulling it back from above that point.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToIndexCollector(private val listState: LazyListState, private val targetIndex: Int) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value < targetIndex) listState.scrollToItem(targetIndex)
    }
}
