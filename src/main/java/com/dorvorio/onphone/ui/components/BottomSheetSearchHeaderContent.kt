/*
 * Holds the search header's state and callbacks and, when invoked as a composable lambda, passes
 * them unchanged and in constructor order to BottomSheetSearchHeader.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable

class BottomSheetSearchHeaderContent(
    private val query: String,
    private val expanded: Boolean,
    private val flags: Int,
    private val onBack: () -> Unit,
    private val onQueryChange: (String) -> Unit,
    private val onExpandedChange: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        BottomSheetSearchHeader(query, expanded, flags, onBack, onQueryChange, onExpandedChange)
    }
}
