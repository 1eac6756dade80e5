/*
 * Click handler that passes a tapped recent item, unchanged, to the holder's onCallClick.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

internal class CallItemClicked(
    private val holder: RecentsScreenHolder
) : (RecentItem) -> Unit {
    override fun invoke(item: RecentItem) {
        holder.onCallClick(item)
    }
}
