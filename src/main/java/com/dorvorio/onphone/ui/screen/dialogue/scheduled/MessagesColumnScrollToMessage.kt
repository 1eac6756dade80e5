/*
 * Runs against the loaded snapshot and reports null through onMissing when the selected message's
 * key is absent from it.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.list.item.key
import kotlinx.coroutines.CoroutineScope

// Clears the selection once the selected message is no longer among the loaded items
class MessagesColumnScrollToMessage(
    private val message: ScheduledListItem.MessageItem?,
    private val items: LazyPagingItems<ScheduledListItem>,
    private val onMissing: (ScheduledListItem.MessageItem?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (message != null) {
            val snapshotItems = items.itemSnapshotList.items
            // Only items already loaded in the snapshot are searched, so a message on a page not
            // yet loaded counts as missing; a null message does nothing.
            val isMissing = snapshotItems.none { it.key == message.key }

            if (!isMissing) return

            onMissing(null)
        }
    }
}
