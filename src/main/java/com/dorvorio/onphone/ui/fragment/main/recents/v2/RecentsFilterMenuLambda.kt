package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.RecentsFilterDropdown
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

/**
 * Shows RecentsFilterDropdown with a plain Modifier. Dismissing the menu and choosing a filter are both
 * handed back to the caller.
 */
internal class RecentsFilterMenuLambda(
    private val filter: RecentsVersionTwoViewModel.RecentsFilter,
    private val onDismiss: () -> Unit,
    private val onFilterSelected: (RecentsVersionTwoViewModel.RecentsFilter) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RecentsFilterDropdown(
            modifier = Modifier,
            selectedFilter = filter,
            onDismiss = onDismiss,
            onFilterSelected = onFilterSelected
        )
    }
}
