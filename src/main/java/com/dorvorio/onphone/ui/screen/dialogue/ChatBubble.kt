package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageAction
import com.dorvorio.onphone.ui.utils.MessageListConfig
import com.dorvorio.onphone.utils.extensions.formatDayAndDate
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.ImmutableList

/**
 * A message of the dialogue: incoming ones on the left under [title], outgoing ones on the right.
 * A tap shows its date, a long press highlights it; while messages are selected ([default] false)
 * it offers [messageActions].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatBubble(
    paddingModifier: Modifier,
    default: Boolean,
    item: MessageModel,
    config: MessageListConfig,
    title: String,
    messageActions: ImmutableList<MessageAction>,
    onEvent: (DialogueViewModelV2.UiEvent) -> Unit,
    onMessageActionClick: (MessageAction) -> Unit,
    onHighlight: (String) -> Unit,
    onShowDate: (String) -> Unit
) {
    Column(
        modifier = paddingModifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalAlignment = if (item.isIncoming) Alignment.Start else Alignment.End
    ) {
        if (item.isIncoming) {
            Text(text = title, style = MaterialTheme.typography.labelSmall)
        }
        Text(
            text = item.message,
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(bubbleShape)
                .background(
                    if (item.isIncoming) MaterialTheme.colorScheme.surfaceContainerHighest
                    else MaterialTheme.colorScheme.primaryContainer
                )
                .combinedClickable(
                    onClick = { onShowDate(item.createdAt.formatDayAndDate()) },
                    onLongClick = { onHighlight(item.id) }
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            color = if (item.isIncoming) MaterialTheme.colorScheme.onSurface
            else MaterialTheme.colorScheme.onPrimaryContainer
        )
        if (!default) {
            Row {
                messageActions.forEach { action ->
                    TextButton(onClick = { onMessageActionClick(action) }) { Text(text = action.name) }
                }
            }
        }
    }
}
