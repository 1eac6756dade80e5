/*
 * Draws a scheduled message's bubble by handing the item's message, status, selection flag and
 * scheduled time to BaseOutgoingMsg. It uses the theme's outgoing text color. It is invoked with
 * an explicit ColumnScope rather than as an extension, so the caller must pass the column it runs
 * in.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dorvorio.onphone.ui.compose.LocalExtendedColors
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.screen.dialogue.BaseOutgoingMsg
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

private class ScheduledMessageItemContent(
    private val messageItem: ScheduledListItem.MessageItem,
    private val isSelected: Boolean,
    private val scheduledTime: Long?,
    private val onLinkClick: (String) -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val message = messageItem.data.message
        // Extended colors come from a composition local, so this read must happen during
        // composition.
        val extendedColors = LocalExtendedColors.current
        scope.BaseOutgoingMsg(
            message,
            null,
            status = messageItem.status,
            isSelected = isSelected,
            scheduledTime = scheduledTime,
            contentColor = extendedColors.outgoingText,
            onClick = { onEvent(DialogueViewModelV2.UiEvent2.MessageSelectedEvent(messageItem)) },
            onLinkClick = onLinkClick,
            onUrlClick = onUrlClick
        )
    }
}
