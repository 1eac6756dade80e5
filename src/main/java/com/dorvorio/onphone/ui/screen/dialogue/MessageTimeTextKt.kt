/*
 * Time labels for message bubbles: the incoming and outgoing variants both delegate to
 * BaseMessageTimeText and differ only in their default theme color. Callers supply the positioning
 * modifier, often one of the padding presets below.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.ExtendedTheme

val timePaddingNarrow = Modifier.padding(end = 12.dp, bottom = 6.dp)
/**
 * Wider end inset than timePaddingNarrow; the audio and file overlays use this one.
 */
val timePaddingWide = Modifier.padding(end = 18.dp, bottom = 6.dp)

@Composable
fun BaseMessageTimeText(
    time: String,
    modifier: Modifier = Modifier,
    color: Color = ExtendedTheme.colorScheme.incomingTime
) {
    // maxLines = 1 keeps the time on a single line, so it cannot wrap inside the bubble.
    Text(
        text = time,
        modifier = modifier,
        color = color,
        maxLines = 1,
        style = ExtendedTheme.typography.timeStyle,
    )
}

@Composable
fun IncomingMessageTimeText(
    time: String,
    modifier: Modifier,
) {
    BaseMessageTimeText(
        time = time,
        modifier = modifier,
    )
}

@Composable
fun OutgoingMessageTimeText(
    time: String,
    modifier: Modifier,
    color: Color = ExtendedTheme.colorScheme.outgoingTime,
) {
    BaseMessageTimeText(
        time = time,
        modifier = modifier,
        color = color
    )
}
