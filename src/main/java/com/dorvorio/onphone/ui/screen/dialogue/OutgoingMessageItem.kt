/*
 * Renders one outgoing chat message row in the dialogue list. OutgoingMessageItem formats the
 * message time and hands the item's data to BaseOutgoingMsg, which lays out the row. The row holds
 * an optional checkbox or a spacer, a bubble pushed to the right, and a failure icon. Inside the
 * bubble, BaseOutgoingMsgContent picks a body composable based on the attachment type. Audio
 * selection goes back to the view model as a MessageSelected2 event through onEvent.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.MessageStatus
import com.dorvorio.onphone.ui.compose.LocalExtendedColors
import com.dorvorio.onphone.ui.compose.shapes.CornerShape
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.screen.dialogue.components.messageCheckbox
import com.dorvorio.onphone.ui.utils.optionalCombinedClickable
import com.dorvorio.onphone.utils.extensions.formatTime
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

/**
 * Single top-level shape shared by every outgoing bubble's clip.
 */
private val outgoingBubbleShape = CornerShape()

/**
 * Builds the row frame around a caller-supplied bubble body; a long press anywhere on the
 * full-width row fires onLongClick, and plain clicks are not handled because onClick is null;
 * checked only affects the checkbox.
 */
@Composable
private fun BaseOutgoingMsg(
    modifier: Modifier,
    checked: Boolean = false,
    status: MessageStatus?,
    showCheckbox: Boolean = false,
    verticalPadding: Dp = 6.dp,
    endPadding: Dp = 0.dp,
    useOutgoingColor: Boolean = false,
    onLongClick: (() -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {

    // When useOutgoingColor toggles, the background fades between the highlight colour and
    // transparent instead of switching abruptly.
    val bgColor by animateColorAsState(
        if (useOutgoingColor) LocalExtendedColors.current.outgoingBubble else Color.Transparent
    )
    // BoxWithConstraints is needed to read maxWidth for the bubble width cap; endPadding is
    // absolute right padding, so it stays on the physical right edge even in right-to-left
    // layouts.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(bgColor)
            .optionalCombinedClickable(
                onClick = null,
                onLongClick = onLongClick
            )
            .absolutePadding(right = endPadding)
    ) {
        // The bubble takes at most 68% of the available width
        val maxWContentBox = maxWidth * .68f
        // Absolute.Left ignores layout direction, so the row is always filled left to right and
        // the weighted spacer below pushes the bubble and icon to the right.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.Left,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The checkbox needs both the flag and a handler; otherwise a spacer of endPadding
            // width mirrors the right padding, so endPadding 8.dp leaves 8.dp on each side.
            if (showCheckbox && onCheckedChange != null) {
                messageCheckbox(checked, onCheckedChange)
            } else {
                Spacer(Modifier.width(endPadding))
            }
            // Takes all width the checkbox, bubble and icon leave over, so the bubble is
            // right-aligned.
            Spacer(modifier = Modifier.weight(1f))
            // Vertical padding comes before clip and background, so it spaces rows rather than
            // padding the text; widthIn caps the bubble, e.g. a 360.dp-wide box gives a 244.8.dp
            // maximum.
            Column(
                modifier = Modifier
                    .padding(vertical = verticalPadding)
                    .widthIn(max = maxWContentBox)
                    .clip(outgoingBubbleShape)
                    .background(MaterialTheme.colorScheme.primary),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) { content() }

            // Only FAILED shows the icon, and a null status shows nothing; tint Unspecified keeps
            // the drawable's own colours, and Bottom aligns it with the bubble's bottom edge.
            if (status == MessageStatus.FAILED) {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_error_outline_24),
                    contentDescription = stringResource(R.string.failed_status_icon_desc),
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(19.dp)
                        .align(Alignment.Bottom)
                    ,
                    tint = Color.Unspecified
                )
            }

        }
    }

}

/**
 * isSelected, audioProgress and onSelectedChange are used only by AudioContent; for AudioData the
 * full-screen video callback is passed as the audio click handler.
 */
@Composable
private fun ColumnScope.BaseOutgoingMsgContent(
    message: String?,
    time: String,
    attachment: MessageListItem.Attachment?,
    isSelected: Boolean,
    audioProgress: Long?,
    textColor: Color = MaterialTheme.colorScheme.onSecondary,
    onSelectedChange: (Boolean) -> Unit,
    onFullScreenImage: (imageName: String) -> Unit,
    onFullScreenVideo: (videName: String) -> Unit,
    onLongClick: (() -> Unit)? = null
) {
    // let returns Unit for any non-null attachment, so the text fallback after the elvis runs only
    // when attachment is null; unmatched subtypes reach else and render nothing, not even the
    // message text.
    attachment?.let { attach ->
        when (attach) {
            is MessageListItem.Attachment.ImageContent -> {
                MessageImage(
                    image = attach.image,
                    time = time, message = message,
                    textColor = textColor,
                    onImageClick = onFullScreenImage,
                    onLongClick = onLongClick
                )
            }

            is MessageListItem.Attachment.AudioContent -> {
                BaseMessageAudio(
                    attach = attach, time = time,
                    isSelected = isSelected,
                    audioProgress = audioProgress,
                    textColor = textColor,
                    onSelectedChange = onSelectedChange
                )

            }

            is MessageListItem.Attachment.AudioData -> {
                AudioMessageContent(
                    audio = attach.audio, time = time,
                    message = message, textColor = textColor,
                    onAudioClick = onFullScreenVideo,
                    onLongClick  = onLongClick
                )
            }

            is MessageListItem.Attachment.FileContent -> {
                FileMessageContent(
                    fileContent = attach,
                    time = time,
                    textColor = textColor, onLongClick = onLongClick
                )
            }
            else -> {}
        }
    } ?: OutgoingMessageText(
        text = message ?: "",
        time = time,
        color = textColor
    )
}

/**
 * Public entry for one outgoing message; it adds 2.dp above and below the row and forwards the
 * selection, long-press and checkbox callbacks unchanged.
 */
@Composable
fun OutgoingMessageItem(
    item: MessageListItem.MessageItem2,
    isSelected: Boolean,
    audioProgress: Long?,
    isChecked: Boolean,
    showCheckbox: Boolean,
    modifier: Modifier,
    endPadding: Dp,
    useOutgoingColor: Boolean,
    onEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    onFullScreenImage: (String) -> Unit,
    onFullScreenVideo: (String) -> Unit,
    onLongClick: (() -> Unit)?,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    BaseOutgoingMsg(
        modifier = modifier.padding(top = 2.dp, bottom = 2.dp),
        checked = isChecked,
        status = item.messageData.status,
        showCheckbox = showCheckbox,
        endPadding = endPadding,
        useOutgoingColor = useOutgoingColor,
        onLongClick = onLongClick,
        onCheckedChange = onCheckedChange,
    ) {
        // Keyed on dateTime, so the time string is formatted again only when the timestamp
        // changes, not on every recomposition.
        val time = remember(item.dateTime) {
            item.dateTime.toLocalTime().formatTime()
        }

        // onSelectedChange ignores the Boolean it receives and always sends MessageSelected2 with
        // the whole item, leaving it to the view model to work out the new selection.
        BaseOutgoingMsgContent(
            message = item.messageData.message,
            time = time,
            isSelected = isSelected,
            audioProgress = audioProgress,
            attachment = item.attachment,
            onSelectedChange = { onEvent(DialogueViewModelV2.UiEvent2.MessageSelected2(item)) },
            onFullScreenImage = onFullScreenImage,
            onFullScreenVideo = onFullScreenVideo,
            onLongClick = onLongClick
        )
    }
}
