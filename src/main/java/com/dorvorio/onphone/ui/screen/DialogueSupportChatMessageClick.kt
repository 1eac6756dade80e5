/*
 * Adapts a tap on a support-chat row into a no-argument callback that sends a DialogueClicked
 * event carrying that row's item to the stored handler.
 */
package com.dorvorio.onphone.ui.screen

import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2

internal class DialogueSupportChatMessageClick(
    private val onEvent: (DialoguesViewModelV2.UiEvent) -> Unit,
    private val item: DialogueListItem.SupportChatItem
) : () -> Unit {
    override fun invoke() = onEvent(DialoguesViewModelV2.UiEvent.DialogueClicked(item))
}
