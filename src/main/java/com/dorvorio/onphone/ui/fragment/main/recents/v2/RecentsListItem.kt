package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

/** A row of the recents list: the header of a day, or a call. */
sealed interface RecentsListItem {

    data class HeaderItem(val date: String) : RecentsListItem {
        val title: String get() = date
    }

    data class CallItem(val recentItem: RecentItem) : RecentsListItem {
        val item: RecentItem get() = recentItem
        val recent: RecentItem get() = recentItem
    }
}
