package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.Composable
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

/**
 * Passes its fields to RecentsHeader. The four action callbacks keep their order, and badgeCount
 * is passed as activeFilter and may be null.
 */
internal class RecentsHeaderLambda(
    private val state: RecentsVersionTwoViewModel.UiState,
    private val query: String,
    private val selectedCount: Int,
    private val onQueryChange: (String) -> Unit,
    private val onSortSelected: (Int) -> Unit,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onThirdAction: () -> Unit,
    private val onFourthAction: () -> Unit,
    private val badgeCount: Int?,
    private val isSearching: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RecentsHeader(
            state,
            query,
            selectedCount,
            onQueryChange,
            onSortSelected,
            onFirstAction,
            onSecondAction,
            onThirdAction,
            onFourthAction,
            badgeCount,
            isSearching
        )
    }
}
