/*
 * Turns a chosen message action into side effects. Copy writes this handler's message list to the
 * clipboard in a coroutine. Delete, reply, edit and forward send view-model events built from the
 * current selection. Visit toggles the menu state. Every call then records the action as the
 * selected one, so the handler shares the selection, menu and action states with whoever reads
 * them.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.Clipboard

import com.dorvorio.onphone.domain.model.TranslateRequest
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageAction
import com.dorvorio.onphone.utils.extensions.removeExceptFirst
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Being a (MessageAction) -> Unit, an instance can be passed directly as a callback; the three
 * MutableState fields are written here and read by the caller's UI.
 */
internal class ActionHandler(
    private val scope: CoroutineScope,
    private val onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val selectedMessages: MutableState<ImmutableList<MessageListItem.MessageItem>>,
    private val clipboard: Clipboard,
    private val messages: ImmutableList<MessageListItem.MessageItem>,
    private val menuOpenState: MutableState<Boolean>,
    private val selectedAction: MutableState<MessageAction?>
) : (MessageAction) -> Unit {
    override fun invoke(action: MessageAction) {
        when (action) {
            MessageAction.COPY -> {
                val list = messages
                // copyMessages suspends, so it runs in the given scope; invoke returns and records
                // the action before the clipboard is written.
                scope.launch {
                    copyMessages(clipboard, list)
                }
            }

            MessageAction.DELETE -> {
                // The whole current selection is sent as is, even when it is empty.
                onEvent(DialogueViewModelV2.UiEvent2.DeleteMessages(selectedMessages.value))
            }

            MessageAction.REPLY, MessageAction.EDIT -> {
                // Only the first selected message is used; with nothing selected no event is sent,
                // yet the action is still recorded below.
                selectedMessages.value.firstOrNull()?.let {
                    onEvent(DialogueViewModelV2.UiEvent2.MessageSelected(it))
                }
            }

            MessageAction.FORWARD -> {
                selectedMessages.value.firstOrNull()?.let { msg ->
                    val text = msg.model.message
                    // The request is built from the message text alone.
                    val req = TranslateRequest(text = text)
                    onEvent(DialogueViewModelV2.UiEvent2.TranslateMessage(req))
                }
            }

            MessageAction.VISIT -> {
                // Toggles the menu; closing it keeps only the first selected message
                var open = true
                // Example: with the menu open, the selection is trimmed and open becomes false;
                // with it closed, the selection is untouched and the menu opens.
                if (menuOpenState.value) {
                    selectedMessages.value =
                        selectedMessages.value.toPersistentList().removeExceptFirst()
                    open = false
                }
                menuOpenState.value = open
            }

            else -> {}
        }
        // Runs after every branch, including the empty else, so the last action is always stored.
        selectedAction.value = action
    }
}
