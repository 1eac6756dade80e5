/*
 * Handles a tab switch by storing the index both in a shared IntRef and in the view model's
 * uiState.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

internal class TabSelected(
    private val selectedIndex: Ref.IntRef,
    private val holder: RecentsScreenHolder
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedIndex.element = index
        val vm = holder.fragment.viewModel
        // Only tab 0 refreshes the call badges.
        if (index == 0) vm.updateCallBadges()
        vm.uiState.update { it.copy(selectedTab = index) }
    }
}
