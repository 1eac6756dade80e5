/*
 * Wraps a support-chat message as a composable function object, so it can be invoked later with
 * its item and event handler already bound.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2

// Re-runs DialogueSupportChatMessage when its scope is recomposed
internal class DialogueSupportChatMessageRestart(
    private val scope: ColumnScope,
    private val item: DialogueListItem.SupportChatItem,
    private val onEvent: (DialoguesViewModelV2.UiEvent) -> Unit
) : @Composable () -> Unit {
    /**
     * The stored ColumnScope is used as the receiver, so the message is emitted into the column
     * that scope belongs to.
     */
    @Composable
    override fun invoke() = scope.DialogueSupportChatMessage(
        dialogueItem = item,
        onEvent = onEvent
    )
}
