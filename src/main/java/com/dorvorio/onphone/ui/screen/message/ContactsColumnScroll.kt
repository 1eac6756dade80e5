/*
 * Jumps a lazy list to its first item without animation.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollContactsToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
