/*
 * Forwards a tap on one recent item to the view model, sending that item's id as the event.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

private class RecentItemAction(
    private val holder: RecentsScreenHolder,
    private val item: RecentItem,
) : () -> Unit {
    override fun invoke() {
        holder.viewModel.recentsActions.onEvent(action = item.id)
    }
}
