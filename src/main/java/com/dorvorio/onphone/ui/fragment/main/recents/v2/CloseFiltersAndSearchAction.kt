/*
 * Hides the filter panel and leaves search mode in one call by setting both flags to false.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState

private class CloseFiltersAndSearchAction(
    private val isFiltersShown: MutableState<Boolean>,
    private val isSearching: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isFiltersShown.value = false
        isSearching.value = false
    }
}
