/*
 * Renders the support-chat row of the dialogues list as a full-width clickable column: its title
 * and, when present, a description.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2

/** The support chat's row of the dialogue list: its title and last message; a tap opens the chat. */
@Composable
internal fun ColumnScope.DialogueSupportChatMessage(
    dialogueItem: DialogueListItem.SupportChatItem,
    onEvent: (DialoguesViewModelV2.UiEvent) -> Unit
) {
    // The click handler is built by DialogueSupportChatMessageClick from onEvent and this item,
    // and what the tap sends is decided there.
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = DialogueSupportChatMessageClick(onEvent, dialogueItem))
            .padding(16.dp)
    ) {
        Text(dialogueItem.title)
        // No second line is drawn when description is null.
        dialogueItem.description?.let { Text(it) }
    }
}
