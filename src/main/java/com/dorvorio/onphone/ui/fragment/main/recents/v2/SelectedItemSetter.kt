/*
 * Stores the given recent item as the current selection, replacing any earlier one;
 * ClearSelectedRecentAction sets it back to null.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

private class SelectedItemSetter(
    private val selectedItem: MutableState<RecentItem?>,
) : (RecentItem) -> Unit {
    override fun invoke(it: RecentItem) {
        selectedItem.value = it
    }
}
