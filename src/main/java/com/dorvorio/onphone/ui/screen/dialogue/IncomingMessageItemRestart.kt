/*
 * Holds all thirteen arguments of IncomingMessageItem and replays them through a composable invoke
 * with no parameters.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

private class IncomingMessageItemRestart(
    private val message: MessageListItem.IncomingMessageItem,
    private val selected: Boolean,
    private val time: Long?,
    private val showCheckbox: Boolean,
    private val checked: Boolean,
    private val modifier: Modifier,
    private val spacerWidth: Dp,
    private val showTail: Boolean,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val onImageClick: (String) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onLongClick: () -> Unit,
    private val onCheckedChange: (Boolean) -> Unit,
) {
    /**
     * Arguments are forwarded by position in constructor order. selected, showCheckbox, checked
     * and showTail are all Booleans, and onImageClick and onLinkClick share a type, so a swapped
     * order would still compile.
     */
    @Composable operator fun invoke() = IncomingMessageItem(message, selected, time, showCheckbox, checked, modifier, spacerWidth, showTail, onEvent, onImageClick, onLinkClick, onLongClick, onCheckedChange)
}
