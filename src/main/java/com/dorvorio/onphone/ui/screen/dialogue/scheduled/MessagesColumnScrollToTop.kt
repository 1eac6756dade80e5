/*
 * Suspend callback that jumps the shared LazyListState to index 0 with no animation.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class MessagesColumnScrollToTop(
    private val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(0)
    }
}
