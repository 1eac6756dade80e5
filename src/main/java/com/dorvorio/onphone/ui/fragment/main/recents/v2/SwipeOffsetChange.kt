/*
 * Saves a swipe offset for one recents entry by copying the swipeOffsets map, setting the entry
 * under the call's id and assigning a new uiState.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

private class SwipeOffsetChange(
    private val host: RecentsScreenHolder,
    private val call: RecentItem
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The value has to be a Number, because any other type, null included, makes this cast
        // throw.
        val offset = (value as Number).toFloat()
        val vm = host.sharedViewModel.recentsViewModel()
        val state = vm.uiState.value
        val offsets = state.swipeOffsets.toMutableMap()
        offsets[call.id] = offset
        vm.uiState.value = state.copy(swipeOffsets = offsets)
    }
}
