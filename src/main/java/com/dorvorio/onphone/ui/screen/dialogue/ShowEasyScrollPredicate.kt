/*
 * Returns true once the list's first visible item index is above 0, meaning it has scrolled past
 * the first item.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.lazy.LazyListState

private class ShowEasyScrollPredicate(
    private val listState: LazyListState
) : () -> Boolean {

    override fun invoke(): Boolean {
        return listState.firstVisibleItemIndex > 0
    }
}
