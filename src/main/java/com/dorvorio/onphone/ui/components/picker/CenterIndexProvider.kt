/*
 * Exposes the index of the first visible list item as a plain function so that derivedStateOf can
 * track it.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyListState

internal class CenterIndexProvider(private val listState: LazyListState) : () -> Int {
    override fun invoke(): Int = listState.firstVisibleItemIndex
}
