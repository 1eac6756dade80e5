/*
 * Binds one item to a click callback as a no-argument function, forwarding that same item on each
 * call.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

internal class RecentsCallListItemClick(
    private val onClick: (RecentItem) -> Unit,
    private val item: RecentItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
