/*
 * Stores a modifier, the current filter and both callbacks so a RecentsFilterDropdown call can be
 * handed around as a composable lambda. Invoking it forwards the stored filter as the selected one
 * and passes both callbacks through unchanged, so the dropdown reports selection and dismissal
 * directly to whoever built this object.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.RecentsFilter

internal class RecentsFilterDropdownContent(
    private val modifier: Modifier,
    private val filter: RecentsFilter,
    private val onDismiss: () -> Unit,
    private val onFilterSelected: (RecentsFilter) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RecentsFilterDropdown(
            modifier = modifier,
            selectedFilter = filter,
            onDismiss = onDismiss,
            onFilterSelected = onFilterSelected,
        )
    }
}
