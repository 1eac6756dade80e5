/*
 * Renders scheduled messages. ScheduledMessageCard and ScheduledMessageItem both draw the body
 * through BaseOutgoingMsg and turn its callback into a MessageSelectedEvent for their item.
 * MessagesColumn fills a lazy list from MessagesColumnItems and owns two nullable url holders that
 * the list items receive. Setting a holder opens a full-screen video or image sheet, and clearing
 * it closes that sheet.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.compose.ExtendedTheme
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.screen.dialogue.BaseOutgoingMsg
import com.dorvorio.onphone.ui.screen.dialogue.PlayVideoBottomSheet
import com.dorvorio.onphone.ui.screen.dialogue.ViewImageBottomSheetContent
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.ui.utils.optionalCombinedClickable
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
    // A null send time gives an empty label rather than a null one.
    val sendTime = item.sendTime?.formatTime().orEmpty()
    // A null modifier falls back to Modifier. Clickable comes before padding, so taps in the
    // padded area also select the card, and the bubble colour shows only while the card is
    // selected.
    Column(
        (modifier ?: Modifier)
            .fillMaxWidth()
            .background(if (selected) ExtendedTheme.colorScheme.outgoingBubble else Color.Transparent)
            .clickable(onClick = onSelect)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // A missing send date shows as an empty string.
        ScheduledMessageTime(Modifier, sendTime, item.sendDate?.toString().orEmpty())
        Column(Modifier.background(MaterialTheme.colorScheme.primary)) {
            // The card's isPlaying and time pass straight through to BaseOutgoingMsg, with the
            // full-screen callbacks last.
            BaseOutgoingMsg(
                item.data.message, item.attachment, item.status, isPlaying, time, textColor,
                { onAction(DialogueViewModelV2.UiEvent2.MessageSelectedEvent(item)) },
                onFullScreenImage, onFullScreenVideo,
            )
        }
    }
}

/** A scheduled message that a long press picks while [isEnabled]. */
@Composable
fun ScheduledMessageItem(
    messageItem: ScheduledListItem.MessageItem,
    isSelected: Boolean,
    isEnabled: Boolean,
    scheduledTime: Long?,
    modifier: Modifier,
    onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    onLinkClick: (String) -> Unit,
    onUrlClick: (String) -> Unit,
    onLongClick: () -> Unit,
) {
    // While isEnabled is false, the long-press callback is passed as null.
    Column(modifier.optionalCombinedClickable(onLongClick = onLongClick.takeIf { isEnabled })) {
        BaseOutgoingMsg(
            messageItem.data.message, messageItem.attachment, messageItem.status, isSelected, scheduledTime,
            ExtendedTheme.colorScheme.outgoingText,
            { onEvent(DialogueViewModelV2.UiEvent2.MessageSelectedEvent(messageItem)) },
            onLinkClick, onUrlClick,
        )
    }
}

/** The scheduled messages of the sheet, newest at the bottom; [selected] is the one picked. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.MessagesColumn(
    items: LazyPagingItems<ScheduledListItem>,
    selected: ScheduledListItem.MessageItem?,
    audioState: AudioInputState<String>,
    modifier: Modifier,
    onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    onSelect: (ScheduledListItem.MessageItem?) -> Unit,
) {
    // Null means no full-screen sheet is shown; the list items get these holders so they can set a
    // url.
    val fullScreenImage = remember { mutableStateOf<String?>(null) }
    val fullScreenVideo = remember { mutableStateOf<String?>(null) }
    // Aligned to the top centre of the enclosing box.
    LazyColumn(
        modifier = modifier.align(Alignment.TopCenter).fillMaxWidth(),
        content = MessagesColumnItems(items, audioState, selected, onEvent, onSelect, fullScreenImage, fullScreenVideo),
    )
    // One scope serves both sheets.
    val scope = rememberCoroutineScope()
    // The sheet is composed only while a url is set, and its sheet state is remembered inside this
    // branch, so each opening starts from a fresh state. Dismissing clears the url, which removes
    // the sheet.
    fullScreenVideo.value?.let { url ->
        PlayVideoBottomSheet(
            url = url,
            onDismiss = { fullScreenVideo.value = null },
            onUrlClick = {},
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            scope = scope,
            backgroundColor = Color.Black,
            modifier = Modifier,
        )
    }
    // Images follow the same pattern: setting a url shows the sheet and clearing it hides it.
    fullScreenImage.value?.let { url ->
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        AppModalBottomSheet(onDismissRequest = { fullScreenImage.value = null }, sheetState = sheetState) {
            // The image loads from the url at full width. The last callback also clears the url,
            // so closing from inside the content ends the sheet the same way as dismissing it.
            ViewImageBottomSheetContent(
                url,
                { AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxWidth()) },
                {},
                sheetState,
                scope,
                { fullScreenImage.value = null },
            )
        }
    }
}
