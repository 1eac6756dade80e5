/*
 * Shows a dialogue's pinned messages as a stack of compact rows. Each row has an accent bar, an
 * image thumbnail when the message has one, a fixed "pinned" label and a dismiss button. The
 * column's click and unpin callbacks reach every row unchanged, so the caller decides what
 * selecting or unpinning does. The three-argument overload turns any unpin into a parameterless
 * dismiss and drops which message was unpinned.
 */
package com.dorvorio.onphone.ui.screen.dialogue.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.AsyncImageContent
import com.dorvorio.onphone.ui.compose.LocalExtendedTypography
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.screen.dialogue.DialogueShapes
import kotlinx.collections.immutable.ImmutableList

/**
 * Lays out one pinned message and reports taps back with the same message instance, so the caller
 * can find it again.
 */
@Composable
fun PinnedMessageItem(
    message: MessageListItem.MessageItem,
    modifier: Modifier = Modifier,
    onClick: (message: MessageListItem.MessageItem) -> Unit,
    onUnpin: (message: MessageListItem.MessageItem) -> Unit
) {
    // The row is held at 48 dp, so the divider, thumbnail and button all centre within that fixed
    // height.
    Row(
        modifier = modifier
            .height(48.dp)
            .height(IntrinsicSize.Min)
            .clickable { onClick(message) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // VerticalDivider fills the row's height, so 48 dp minus 8 dp top and bottom padding gives
        // a 32 dp bar, the same height as the thumbnail.
        VerticalDivider(
            modifier = Modifier.padding(start = 12.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
            thickness = 3.dp,
            color = MaterialTheme.colorScheme.primary,
        )
        // Only image attachments get a thumbnail; other attachment types and messages without one
        // show just the label.
        if (message.attachment is MessageListItem.Attachment.ImageContent) {
            AsyncImageContent(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(32.dp)
                    .clip(DialogueShapes.thumbnailShape),
                imageUrl = message.attachment.url,
                contentScale = ContentScale.Crop
            )
        }
        // The label does not depend on the message, so every row reads the same apart from its
        // thumbnail.
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.text_pinned_message).uppercase(),
            color = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.7f),
            style = LocalExtendedTypography.current.bodyStyle
        )
        // The weighted spacer takes the leftover width, which pushes the dismiss button to the
        // row's end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The button handles its own tap, so pressing it calls onUnpin rather than the row's
        // onClick.
        IconButton(onClick = { onUnpin(message) }) {
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = R.drawable.ic_dismiss_16dp),
                contentDescription = null
            )
        }
    }
}

/**
 * Both callbacks default to no-ops, so a caller that only needs a display-only list can leave them
 * out.
 */
@Composable
fun PinnedMessagesColumn(
    messages: ImmutableList<out MessageListItem.MessageItem>,
    modifier: Modifier = Modifier,
    onClick: (message: MessageListItem.MessageItem) -> Unit = {},
    onUnpin: (message: MessageListItem.MessageItem) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows keep the list's order, and an empty list draws nothing.
        messages.forEach { message ->
            PinnedMessageItem(
                message = message,
                onClick = onClick,
                onUnpin = onUnpin
            )
            // A divider follows every row, including the last one.
            HorizontalDivider(
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
        }
    }
}

/** The pinned messages: a tap goes to the message, unpinning one closes the column. */
@Composable
fun PinnedMessagesColumn(
    pinnedMessages: ImmutableList<MessageListItem.MessageItem>,
    onMessageSelect: (MessageListItem.MessageItem) -> Unit,
    onDismiss: () -> Unit,
) = PinnedMessagesColumn(messages = pinnedMessages, onClick = onMessageSelect, onUnpin = { onDismiss() })
