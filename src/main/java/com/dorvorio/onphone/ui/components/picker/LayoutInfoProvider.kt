/*
 * Wraps the read of the list's current layout info in a function, so it can be handed to
 * derivedStateOf, which tracks the state read inside it.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

internal class LayoutInfoProvider(private val listState: LazyListState) : () -> LazyListLayoutInfo {
    override fun invoke(): LazyListLayoutInfo = listState.layoutInfo
}
