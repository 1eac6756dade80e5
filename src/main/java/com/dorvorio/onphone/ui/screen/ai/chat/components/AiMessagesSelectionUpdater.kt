/*
 * Re-anchors a paged message list after its contents change: run either shifts the stored scroll
 * index by the previously selected message's new position, or calls scrollList and resets the
 * index, then saves the first loaded entry as the selection for the next call.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.ui.list.item.AiMessageItem
import com.dorvorio.onphone.ui.utils.scrollList
import unnamed.EntryKeys
import unnamed.ListEntry
import unnamed.MessageEntry
import unnamed.MessageListState
import unnamed.PagedEntries
import unnamed.ScrollIndexState

private class AiMessagesSelectionUpdater(
	private val messages: PagedEntries<ListEntry>,
	private val listState: MessageListState,
	private val scrollIndexState: ScrollIndexState,
	private val selectedMessageState: MutableState<MessageEntry?>
) {
	suspend fun run() {
        // An empty list leaves both the scroll index and the selection untouched.
        if (messages.itemCount() == 0) {
            return;
        } else {
            // First entry that is already loaded
            val firstEntry = (0 until messages.itemCount()).firstNotNullOfOrNull { messages.peek(it) }
            // Null when no entry is loaded or the first loaded entry is not a message.
            val firstMessage = firstEntry as? MessageEntry
            if (listState.firstVisibleIndex() != 1 && firstMessage is AiMessageItem.IncomingMessage) {
                val index = scrollIndexState.get()
                var offset = 0
                val selected = selectedMessageState.value
                if (selected != null) {
                    // Position of the previously selected message in the current items
                    val selectedIndex = (0 until messages.itemCount()).indexOfFirst { i ->
                        val entry = messages.peek(i)
                        entry != null && EntryKeys.keyOf(entry) == EntryKeys.keyOf(selected)
                    }
                    if (selectedIndex >= 0) {
                        offset = selectedIndex
                    }
                }
                // Example: a stored index of 5 with the selected message found at position 2 gives
                // 7; if it is not found, the offset stays 0 and 5 is kept.
                scrollIndexState.set(index + offset)
            } else {
                scrollList(listState, 3)
                scrollIndexState.set(0)
            }
            selectedMessageState.value = firstMessage
        }
    }
}
