/*
 * Stores a ColumnScope together with the message arguments, so BaseMsgContent, a ColumnScope
 * extension, can later be invoked without the caller supplying a receiver.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

private class BaseMsgContentRestart(
    private val scope: ColumnScope,
    private val message: MessageListItem.IncomingMessageItem,
    private val selected: Boolean,
    private val time: Long?,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val onImageClick: (String) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onLongClick: () -> Unit
) {
    /**
     * scope. applies the stored receiver. time may be null and is passed through unchanged.
     */
    @Composable operator fun invoke() = scope.BaseMsgContent(message, selected, time, onEvent, onImageClick, onLinkClick, onLongClick)
}
