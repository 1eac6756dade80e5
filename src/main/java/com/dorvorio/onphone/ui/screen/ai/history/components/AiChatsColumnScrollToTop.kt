/*
 * Suspends while animating the list back to its first item.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun aiChatsColumnScrollToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
