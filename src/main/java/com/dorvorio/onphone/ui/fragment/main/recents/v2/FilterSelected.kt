/*
 * Handles a recents filter choice. It sets the menu visibility flag to false, then has the
 * fragment's view model apply the chosen filter.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

internal class FilterSelected(
    private val holder: RecentsScreenHolder,
    private val menuVisible: MutableState<Boolean>
) : (RecentsVersionTwoViewModel.RecentsFilter) -> Unit {
    override fun invoke(filter: RecentsVersionTwoViewModel.RecentsFilter) {
        menuVisible.value = false
        holder.fragment.viewModel.filter(filter)
    }
}
