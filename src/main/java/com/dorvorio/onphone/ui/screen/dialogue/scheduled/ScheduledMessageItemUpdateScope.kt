/*
 * Stores every argument of ScheduledMessageItem and forwards them by name when invoked as a
 * composable lambda. It adds no logic of its own: selection, enablement, scheduled time, modifier
 * and the four callbacks reach ScheduledMessageItem exactly as given. Changing that function's
 * parameters therefore means changing this constructor too.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

private class ScheduledMessageItemUpdateScope(
    private val messageItem: ScheduledListItem.MessageItem,
    private val isSelected: Boolean,
    private val isEnabled: Boolean,
    private val scheduledTime: Long?,
    private val modifier: Modifier,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val onLongClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScheduledMessageItem(
            messageItem = messageItem,
            isSelected = isSelected,
            isEnabled = isEnabled,
            scheduledTime = scheduledTime,
            modifier = modifier,
            onEvent = onEvent,
            onLinkClick = onLinkClick,
            onUrlClick = onUrlClick,
            onLongClick = onLongClick
        )
    }
}
