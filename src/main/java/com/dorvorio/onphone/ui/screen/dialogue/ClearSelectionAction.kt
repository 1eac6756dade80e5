/*
 * Resets the dialogue's selection state as a no-argument callback: it empties the selected
 * messages, forgets the selected action and closes the menu.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState

import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageAction

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

internal class ClearSelectionAction(
    private val selectedMessages: MutableState<ImmutableList<MessageListItem.MessageItem>>,
    private val selectedAction: MutableState<MessageAction?>,
    private val menuOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // All three states are written unconditionally, so a call with nothing selected leaves the
        // same reset state.
        selectedMessages.value = persistentListOf()
        selectedAction.value = null
        menuOpenState.value = false
    }
}
