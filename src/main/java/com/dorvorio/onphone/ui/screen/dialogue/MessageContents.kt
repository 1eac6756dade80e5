/*
 * Draws the bodies of outgoing-style bubbles by attachment kind: audio with a play/pause toggle
 * and a time, an image, a video thumbnail, and a file. Both audio variants share the private
 * AudioRow, which only draws and forwards taps. One variant keeps its playing flag itself; the
 * other takes the flag from the caller and reports toggles back. Image and video bodies are
 * followed by OutgoingMessageText with the caption and the time. Their taps go through
 * optionalCombinedClickable, whose long-press handler may be null.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.MediaThumbnail
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.utils.optionalCombinedClickable
import com.dorvorio.onphone.utils.extensions.formatDuration
import com.dorvorio.onphone.utils.extensions.openFile

/** Play or pause and the shown time of an audio message. */
@Composable
private fun AudioRow(playing: Boolean, shownMs: Long?, textColor: Color, onToggle: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onToggle) {
            Icon(
                painter = painterResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play),
                contentDescription = null,
            )
        }
        // shownMs is in milliseconds and is cut to whole seconds before formatting, so 65400 ms is
        // passed as 65. A null value is shown as 0.
        Text(text = formatDuration((shownMs ?: 0L) / 1000), color = textColor)
    }
}

/**
 * An audio message that keeps its own playing state and reports each change; [content] draws over
 * it, such as its time.
 */
@Composable
fun BaseMessageAudio(
    attach: MessageListItem.Attachment.AudioContent,
    isOutgoing: Boolean,
    duration: Long?,
    textColor: Color,
    containerColor: Color,
    tint: Color,
    modifier: Modifier,
    enabled: Boolean,
    onPlayerStateChange: (Boolean) -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // The flag is keyed on attach, so a different attachment starts as not playing. It lives only
    // in this composition and resets when the row leaves it.
    var playing by remember(attach) { mutableStateOf(false) }
    Box(modifier) {
        // A passed duration wins over the attachment's own duration. Incoming bubbles draw the
        // time in tint instead of textColor.
        AudioRow(playing, duration ?: attach.duration, if (isOutgoing) textColor else tint) {
            // While the row is disabled, a tap does nothing: the icon keeps its state and no
            // change is reported.
            if (enabled) {
                playing = !playing
                onPlayerStateChange(playing)
            }
        }
        content()
    }
}

/** An outgoing audio message: [isSelected] is the one playing, at [audioProgress] when known. */
@Composable
fun BaseMessageAudio(
    attach: MessageListItem.Attachment.AudioContent,
    time: String,
    isSelected: Boolean,
    audioProgress: Long?,
    textColor: Color,
    onSelectedChange: (Boolean) -> Unit,
) {
    Box(audioPadding) {
        // There is no local state here. The icon follows isSelected, and a tap reports the
        // opposite value, so the caller must flip isSelected for the icon to change.
        AudioRow(isSelected, audioProgress ?: attach.duration, textColor) { onSelectedChange(!isSelected) }
        OutgoingMessageTimeText(time = time, modifier = Modifier.align(Alignment.BottomEnd))
    }
}

/** An image message: a tap opens [image] full screen; [message] is its caption. */
@Composable
fun MessageImage(
    image: String,
    time: String,
    message: String?,
    textColor: Color,
    onImageClick: (String) -> Unit,
    onLongClick: (() -> Unit)?,
) {
    // The image is capped at 240 dp in each direction and cropped to fill those bounds.
    AsyncImage(
        model = image,
        contentDescription = null,
        modifier = Modifier
            .sizeIn(maxWidth = 240.dp, maxHeight = 240.dp)
            .optionalCombinedClickable(onClick = { onImageClick(image) }, onLongClick = onLongClick),
        contentScale = ContentScale.Crop,
    )
    // A null caption is passed as empty text, and the time is passed in every case.
    OutgoingMessageText(text = message.orEmpty(), time = time, color = textColor)
}

/** A video message: a tap opens [audio], the video's address, full screen. */
@Composable
fun AudioMessageContent(
    audio: String,
    time: String,
    message: String?,
    textColor: Color,
    onAudioClick: (String) -> Unit,
    onLongClick: (() -> Unit)?,
) {
    // The whole 160 dp thumbnail is the tap target. A tap hands audio, the video's address, to
    // onAudioClick.
    val thumbnailModifier = Modifier
        .size(160.dp)
        .optionalCombinedClickable(onClick = { onAudioClick(audio) }, onLongClick = onLongClick)
    MediaThumbnail(Uri.parse(audio), thumbnailModifier, 64.dp, Modifier)
    OutgoingMessageText(text = message.orEmpty(), time = time, color = textColor)
}

/** A file message: its name; a tap opens the file. */
@Composable
fun FileMessageContent(
    fileContent: MessageListItem.Attachment.FileContent,
    time: String,
    textColor: Color,
    onLongClick: (() -> Unit)?,
) {
    // The context is read during composition so the click lambda can use it later. openFile
    // receives the stored path as it is.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(12.dp)
            .optionalCombinedClickable(onClick = { context.openFile(fileContent.path) }, onLongClick = onLongClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This same PDF icon is shown for every file attachment, whatever the file's type.
        Icon(painterResource(R.drawable.ic_round_picture_as_pdf_24), null)
        // Only the part after the last slash is shown, so /data/files/report.pdf shows as
        // report.pdf. A path with no slash is shown whole.
        Text(text = fileContent.path.substringAfterLast('/'), color = textColor)
    }
    // The time comes after the row and uses the wide time padding.
    OutgoingMessageTimeText(time = time, modifier = timePaddingWide)
}
