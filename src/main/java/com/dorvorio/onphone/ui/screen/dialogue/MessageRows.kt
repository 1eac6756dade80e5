/*
 * Builds the incoming and outgoing rows of the message list. IncomingMessage and
 * IncomingMessageItem both wrap BaseIncomingMsg, which draws the full-width row with its
 * background and its checkbox or spacer. Inside it goes BaseMsgContent, which picks the bubble
 * body from the attachment type. An audio toggle becomes a UiEvent2.MessageSelected event, while
 * image and video taps go to the caller's full-screen callbacks. OutgoingMessageItem only renames
 * its arguments onto another OutgoingMessageItem overload.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorvorio.onphone.ui.compose.ExtendedTheme
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.utils.extensions.formatTime
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

/** An incoming row: the checkbox or a spacer, then the bubble with [content]; a tap calls [onClick]. */
@Composable
fun BaseIncomingMsg(
    showCheckbox: Boolean,
    modifier: Modifier,
    spacerWidth: Dp,
    checked: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The whole row takes the tap and the selected background, not just the bubble. The selected
    // background reuses the outgoing bubble colour.
    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .background(if (selected) ExtendedTheme.colorScheme.outgoingBubble else Color.Transparent)
            .clickable(onClick = onClick),
    ) {
        // BaseIncomingMsgBoxContent is built on each composition and invoked within the
        // BoxWithConstraints scope.
        with(BaseIncomingMsgBoxContent(showCheckbox, checked, onCheckedChange, spacerWidth, content)) {
            invoke()
        }
    }
}

/** An incoming image: a tap opens [url] full screen, a [caption] under it. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IncomingMessageImage(
    url: String,
    caption: String,
    altText: String,
    onImageClick: (String) -> Unit,
    onClick: () -> Unit,
) {
    // A long press calls onClick, and a plain tap hands url to onImageClick. altText becomes the
    // content description; BaseMsgContent passes the formatted time here.
    AsyncImage(
        model = url,
        contentDescription = altText,
        modifier = Modifier
            .sizeIn(maxWidth = 240.dp, maxHeight = 240.dp)
            .combinedClickable(
                onLongClick = onClick,
                onClick = { onImageClick(url) },
            ),
        contentScale = ContentScale.Crop,
    )
    // The caption is drawn only when it is non-empty, and it has no time.
    if (caption.isNotEmpty()) IncomingMessageText(text = caption, timeText = null)
}

/**
 * The bubble's body by the message's file: image, audio ([time] is the playing position), video
 * (a tap hands its address to [onLinkClick]), file, or the text alone.
 */
@Composable
fun ColumnScope.BaseMsgContent(
    message: MessageListItem.IncomingMessageItem,
    selected: Boolean,
    time: Long?,
    onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    onImageClick: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onLongClick: () -> Unit,
) {
    // Only the local time of dateTime is shown; the date part is dropped.
    val timeText = message.dateTime.toLocalTime().formatTime()
    val text = message.model.message
    val textColor = MaterialTheme.colorScheme.onTertiaryContainer
    // The branch is chosen by attachment type, and null means a plain text message. For an image,
    // the message text becomes its caption.
    when (val attach = message.attachment) {
        is MessageListItem.Attachment.ImageContent ->
            IncomingMessageImage(attach.url, text, timeText, onImageClick, onLongClick)
        is MessageListItem.Attachment.AudioContent ->
            BaseMessageAudio(attach, timeText, selected, time, textColor) {
                // Every audio tap, start or stop, sends the same MessageSelected event. The
                // boolean from the toggle is not used.
                onEvent(DialogueViewModelV2.UiEvent2.MessageSelected(message))
            }
        is MessageListItem.Attachment.AudioData ->
            AudioMessageContent(attach.audio, timeText, text, textColor, onLinkClick, onLongClick)
        is MessageListItem.Attachment.FileContent ->
            FileMessageContent(attach, timeText, textColor, onLongClick)
        // Plain text gets the time inline.
        null -> IncomingMessageText(text = text, timeText = timeText)
    }
}

/**
 * An incoming row in which the row's tap and the content's long press both call onLongClick, and
 * the checkbox calls onCheckedChange. selected drives both the row background and the audio's
 * playing state.
 */
@Composable
fun IncomingMessageItem(
    message: MessageListItem.IncomingMessageItem,
    selected: Boolean,
    time: Long?,
    showCheckbox: Boolean,
    checked: Boolean,
    modifier: Modifier,
    spacerWidth: Dp,
    showTail: Boolean,
    onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    onImageClick: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onLongClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
) {
    // onLongClick is passed to BaseIncomingMsg as the row's tap handler.
    BaseIncomingMsg(showCheckbox, modifier, spacerWidth, checked, selected, onLongClick, onCheckedChange) {
        BaseMsgContent(message, selected, time, onEvent, onImageClick, onLinkClick, onLongClick)
    }
}

/**
 * An incoming row of the message list: [active] while its audio plays at [position]; a tap calls
 * [onClick], a long press [onLongClick] with true; [showMessageMenu] marks it.
 */
@Composable
fun IncomingMessage(
    item: MessageListItem.IncomingMessageItem,
    active: Boolean,
    position: Long?,
    isHighlighted: Boolean,
    isSelectionMode: Boolean,
    modifier: Modifier?,
    contentPadding: Dp,
    onAction: (DialogueViewModelV2.UiEvent2) -> Unit,
    clickOnPicture: (String) -> Unit,
    clickOnVideo: (String) -> Unit,
    onClick: () -> Unit,
    onLongClick: (Boolean) -> Unit,
    showMessageMenu: Boolean,
) {
    // isHighlighted becomes the checkbox state, and showMessageMenu becomes the selected
    // background. The row tap and the checkbox change both call onClick, and the checkbox's new
    // value is ignored.
    BaseIncomingMsg(
        isSelectionMode, modifier ?: Modifier, contentPadding, isHighlighted, showMessageMenu, onClick, { onClick() },
    ) {
        // active marks the playing audio. A long press on the content always reports true.
        BaseMsgContent(item, active, position, onAction, clickOnPicture, clickOnVideo) { onLongClick(true) }
    }
}

/** An outgoing row of the message list, with the same arguments as [IncomingMessage]. */
@Composable
fun OutgoingMessageItem(
    item: MessageListItem.MessageItem2,
    active: Boolean,
    position: Long?,
    isHighlighted: Boolean,
    isSelectionMode: Boolean,
    modifier: Modifier?,
    contentPadding: Dp,
    onAction: (DialogueViewModelV2.UiEvent2) -> Unit,
    clickOnPicture: (String) -> Unit,
    clickOnVideo: (String) -> Unit,
    onClick: () -> Unit,
    onLongClick: (Boolean) -> Unit,
    showMessageMenu: Boolean,
) {
    // Arguments map by name: active to isSelected, isHighlighted to isChecked, isSelectionMode to
    // showCheckbox, and showMessageMenu to useOutgoingColor. A checkbox change calls onClick
    // without its value, and a long press reports true.
    OutgoingMessageItem(
        item = item,
        isSelected = active,
        audioProgress = position,
        isChecked = isHighlighted,
        showCheckbox = isSelectionMode,
        modifier = modifier ?: Modifier,
        endPadding = contentPadding,
        useOutgoingColor = showMessageMenu,
        onEvent = onAction,
        onFullScreenImage = clickOnPicture,
        onFullScreenVideo = clickOnVideo,
        onLongClick = { onLongClick(true) },
        onCheckedChange = { onClick() },
    )
}
