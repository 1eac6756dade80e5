/*
 * Exposes the list's first visible item scroll offset, in pixels, as a plain function so it can be
 * passed to derivedStateOf.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyListState

internal class CenterIndexOffsetProvider(private val listState: LazyListState) : () -> Int {
    override fun invoke(): Int = listState.firstVisibleItemScrollOffset
}
