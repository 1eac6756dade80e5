/*
 * Provides a helper that animates a chat list back to its first item.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
