/*
 * Renders one paged contact row, and a tap on it sends a SelectContact event for that item to
 * onSelect.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2

@Composable
internal fun LazyItemScope.ContactItemsContent(
    index: Int,
    items: LazyPagingItems<ContactNumberItem>,
    showFirst: Boolean,
    onSelect: (NewMessageViewModelV2.UiEvent) -> Unit,
) {
    // Indexing paged items asks the pager to load that position; a null placeholder that is not
    // loaded yet renders nothing here.
    val item = items[index] ?: return
    // False only for index 0 when showFirst is false; every other row passes true.
    val isFirst = showFirst || index != 0

    ContactItem(
        item,
        Modifier,
        isFirst,
        onClick = { onSelect(NewMessageViewModelV2.UiEvent.SelectContact(item)) },
    )
}
