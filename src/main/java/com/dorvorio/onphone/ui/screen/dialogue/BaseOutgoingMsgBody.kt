package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.MessageStatus
import com.dorvorio.onphone.ui.list.item.MessageListItem

/**
 * An outgoing body by its file: a tap on an image hands it to [onLinkClick], on a video to
 * [onUrlClick]; the audio plays while [isSelected], at [scheduledTime], and toggles with [onClick].
 */
@Composable
fun ColumnScope.BaseOutgoingMsg(
    message: String,
    attachment: MessageListItem.Attachment?,
    status: MessageStatus?,
    isSelected: Boolean,
    scheduledTime: Long?,
    contentColor: Color,
    onClick: () -> Unit,
    onLinkClick: (String) -> Unit,
    onUrlClick: (String) -> Unit,
) {
    val time = ""
    when (attachment) {
        is MessageListItem.Attachment.ImageContent ->
            MessageImage(attachment.image, time, message, contentColor, onLinkClick, null)
        is MessageListItem.Attachment.AudioContent ->
            BaseMessageAudio(attachment, time, isSelected, scheduledTime, contentColor) { onClick() }
        is MessageListItem.Attachment.AudioData ->
            AudioMessageContent(attachment.audio, time, message, contentColor, onUrlClick, null)
        is MessageListItem.Attachment.FileContent ->
            FileMessageContent(attachment, time, contentColor, null)
        null -> OutgoingMessageText(text = message, time = time, color = contentColor)
    }
    if (status == MessageStatus.FAILED || status == MessageStatus.SCHEDULE_FAILED) {
        Icon(
            painter = painterResource(R.drawable.baseline_error_outline_24),
            contentDescription = stringResource(R.string.failed_status_icon_desc),
            tint = Color.Unspecified,
        )
    }
}
