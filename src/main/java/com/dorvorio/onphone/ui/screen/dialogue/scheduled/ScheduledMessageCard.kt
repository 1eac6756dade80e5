package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.compose.ExtendedTheme
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.screen.dialogue.AudioMessageContent
import com.dorvorio.onphone.ui.screen.dialogue.BaseMessageAudio
import com.dorvorio.onphone.ui.screen.dialogue.FileMessageContent
import com.dorvorio.onphone.ui.screen.dialogue.MessageImage
import com.dorvorio.onphone.ui.screen.dialogue.OutgoingMessageText
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.utils.extensions.formatTime
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

/**
 * One scheduled message: when it goes out and its body; a tap selects it, its audio plays while
 * [isPlaying] at [time].
 */
@Composable
fun ScheduledMessageCard(
    item: ScheduledListItem.MessageItem,
    selected: Boolean,
    isPlaying: Boolean,
    time: Long?,
    modifier: Modifier?,
    onAction: (DialogueViewModelV2.UiEvent2) -> Unit,
    onSelect: () -> Unit,
    onFullScreenImage: (String) -> Unit,
    onFullScreenVideo: (String) -> Unit,
) {
    val textColor = ExtendedTheme.colorScheme.outgoingText
    val sendTime = item.sendTime?.formatTime().orEmpty()
    Column(
        (modifier ?: Modifier)
            .fillMaxWidth()
            .background(if (selected) ExtendedTheme.colorScheme.outgoingBubble else Color.Transparent)
            .clickable(onClick = onSelect)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.End,
    ) {
        ScheduledMessageTime(Modifier, sendTime, item.sendDate?.toString().orEmpty())
        Column(Modifier.background(MaterialTheme.colorScheme.primary)) {
            when (val attach = item.attachment) {
                is MessageListItem.Attachment.ImageContent ->
                    MessageImage(attach.image, sendTime, item.data.message, textColor, onFullScreenImage, onSelect)
                is MessageListItem.Attachment.AudioContent ->
                    BaseMessageAudio(attach, sendTime, isPlaying, time, textColor) {
                        onAction(DialogueViewModelV2.UiEvent2.MessageSelectedEvent(item))
                    }
                is MessageListItem.Attachment.AudioData ->
                    AudioMessageContent(attach.audio, sendTime, item.data.message, textColor, onFullScreenVideo, onSelect)
                is MessageListItem.Attachment.FileContent ->
                    FileMessageContent(attach, sendTime, textColor, onSelect)
                null -> OutgoingMessageText(text = item.data.message, time = sendTime, color = textColor)
            }
        }
    }
}

/** The scheduled messages of the sheet, newest at the bottom; [selected] is the one picked. */
@Composable
fun BoxScope.MessagesColumn(
    items: LazyPagingItems<ScheduledListItem>,
    selected: ScheduledListItem.MessageItem?,
    audioState: AudioInputState<String>,
    modifier: Modifier,
    onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    onSelect: (ScheduledListItem.MessageItem?) -> Unit,
) {
    val fullScreenImage = remember { mutableStateOf<String?>(null) }
    val fullScreenVideo = remember { mutableStateOf<String?>(null) }
    LazyColumn(
        modifier = modifier.align(Alignment.TopCenter).fillMaxWidth(),
        content = MessagesColumnItems(items, audioState, selected, onEvent, onSelect, fullScreenImage, fullScreenVideo),
    )
}
