/*
 * Renders an incoming audio message by delegating to BaseMessageAudio with incoming theme colors,
 * shared padding and a time label overlay, and forwards player state changes to the caller.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.ExtendedTheme
import com.dorvorio.onphone.ui.list.item.MessageListItem

/**
 * absolutePadding applies left and right regardless of layout direction, so the 20 dp inset stays
 * on the physical left even in right-to-left layouts.
 */
val audioPadding = Modifier.absolutePadding(left = 20.dp, top = 10.dp, right = 10.dp, bottom = 14.dp)

@Composable
fun IncomingMessageAudio(
    mediaFile: MessageListItem.Attachment.AudioContent,
    text: String?,
    isOutgoing : Boolean,
    duration: Long?,
    onPlayerStateChange: (Boolean) -> Unit
) {
    BaseMessageAudio(
        mediaFile,
        isOutgoing,
        duration,
        MaterialTheme.colorScheme.onTertiaryContainer,
        MaterialTheme.colorScheme.primary,
        ExtendedTheme.colorScheme.audioTint, audioPadding,
        true, onPlayerStateChange,
        {
            // The label is skipped when text is null.
            text?.let {
                IncomingMessageTimeText(
                    time = it,
                    modifier = timePaddingNarrow.align(Alignment.BottomEnd)
                )
            }
        }
    )
}
