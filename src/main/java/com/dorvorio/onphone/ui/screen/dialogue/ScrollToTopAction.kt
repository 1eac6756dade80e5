/*
 * Callable that launches a coroutine animating the list to item 0, and invoke returns at once,
 * before the scroll finishes.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToTopAction(
    private val listState: LazyListState,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        scope.launch { listState.animateScrollToItem(0) }
    }
}
