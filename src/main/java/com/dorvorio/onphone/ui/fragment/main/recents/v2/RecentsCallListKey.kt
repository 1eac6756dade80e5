/*
 * Gives each row of a paged lazy list a key. A header's key comes from its title and a call's key
 * from its id.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.paging.compose.LazyPagingItems

internal class RecentsCallListKey(
    private val items: LazyPagingItems<RecentsListItem>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        // The prefixes keep header and call keys apart. A row that is not yet loaded falls to else
        // and is keyed by its index.
        when (val item = items[index]) {
            is RecentsListItem.HeaderItem -> return "header-" + item.title
            is RecentsListItem.CallItem -> return "call-" + item.item.id
            else -> return index
        }
    }
}
