/*
 * Captures a BoxScope and the inputs of the scheduled-messages column so the column can be drawn
 * later by calling this object as a composable.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

internal class MessagesColumnContent(
    private val scope: BoxScope,
    private val items: LazyPagingItems<ScheduledListItem>,
    private val selected: ScheduledListItem.MessageItem?,
    private val audioState: AudioInputState<String>,
    private val modifier: Modifier,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val onSelect: (ScheduledListItem.MessageItem?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // MessagesColumn is a BoxScope extension, so it must run through the stored scope;
        // arguments are passed by position and must keep its parameter order.
        scope.MessagesColumn(
            items,
            selected,
            audioState,
            modifier,
            onEvent,
            onSelect,
        )
    }
}
