/*
 * Unsets the selected recent item by writing null to the shared state; if nothing is selected, the
 * value simply stays null.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

private class ClearSelectedRecentAction(
    private val selectedRecent: MutableState<RecentItem?>,
) : () -> Unit {
    override fun invoke() {
        selectedRecent.value = null
    }
}
