/*
 * Works like BaseMsgContentRestart, but invoke is a ColumnScope extension. The receiver therefore
 * comes from the call site, such as the bubble Column body, rather than being stored.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

private class MessageBodyContent(
    private val message: MessageListItem.IncomingMessageItem,
    private val selected: Boolean,
    private val time: Long?,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val onImageClick: (String) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onLongClick: () -> Unit
) {
    /**
     * time may be null and is forwarded as is.
     */
    @Composable
    operator fun ColumnScope.invoke() = BaseMsgContent(message, selected, time, onEvent, onImageClick, onLinkClick, onLongClick)
}
