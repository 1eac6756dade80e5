package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.list.item.ChatItemKeys
import com.dorvorio.onphone.ui.list.item.MessageListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click on a reply preview inside a message → scroll to the referenced message.
 *
 * The message is looked up by its key among the loaded items; if it is found,
 * the list animates to it and the message is highlighted afterwards.
 */
class MessageClickHandler(
    private val scope: CoroutineScope,
    private val items: LazyPagingItems<MessageListItem>,
    private val listState: LazyListState,
    private val targetState: MutableState<String?>
) : (MessageListItem.MessageItem) -> Unit {

    /**
     * Only indices below itemCount are scanned, and unloaded placeholders (null) never match. If
     * no match is found, the coroutine returns without scrolling or highlighting.
     */
    override fun invoke(msg: MessageListItem.MessageItem) {
        scope.launch {
            val key = ChatItemKeys.keyOf(msg)
            val targetIndex = (0 until items.itemCount)
                .firstOrNull { i -> items[i]?.let { ChatItemKeys.keyOf(it) == key } == true }
                ?: return@launch

            listState.animateScrollToItem(targetIndex)
            // Runs only after animateScrollToItem returns, so the highlight starts once the scroll
            // animation has finished.
            highlightMessage(targetState, key)
        }
    }
}
