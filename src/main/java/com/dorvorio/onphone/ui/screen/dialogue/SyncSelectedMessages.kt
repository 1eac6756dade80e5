package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.dorvorio.onphone.ui.list.item.ChatItemKeys
import com.dorvorio.onphone.ui.list.item.MessageListItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

// Replaces the selected messages with their current versions from the paged items,
// dropping those that are no longer present.
internal suspend fun syncSelectedMessages(
    items: LazyPagingItems<MessageListItem>,
    selectedMessages: MutableState<ImmutableList<MessageListItem.MessageItem>>
) {
    // With nothing selected, the snapshot is not scanned at all.
    if (selectedMessages.value.isNotEmpty()) {
        val snapshot = items.itemSnapshotList.items
        // Matching is by item key, so the result keeps the selection order. A key that now points
        // to a non-message item drops that entry.
        selectedMessages.value = selectedMessages.value
            .mapNotNull { selected ->
                snapshot.firstOrNull { ChatItemKeys.itemKey(it) == ChatItemKeys.itemKey(selected) } as? MessageListItem.MessageItem
            }
            .toPersistentList()
    }
}
