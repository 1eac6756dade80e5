/*
 * Adapts RecentsFilterMenu to the composable function type, passing on the current filter and both
 * callbacks, with the padding field given as innerPadding.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

internal class RecentsFilterMenuContentLambda(
    private val filter: RecentsVersionTwoViewModel.RecentsFilter,
    private val onDismiss: () -> Unit,
    private val onFilterSelected: (RecentsVersionTwoViewModel.RecentsFilter) -> Unit,
    private val padding: PaddingValues,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RecentsFilterMenu(
            currentFilter = filter,
            onDismiss = onDismiss,
            onFilterSelected = onFilterSelected,
            innerPadding = padding
        )
    }
}
