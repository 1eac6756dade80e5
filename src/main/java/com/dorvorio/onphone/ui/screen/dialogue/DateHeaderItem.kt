package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.utils.extensions.formatDayAndDate

@Composable
fun MessagesDateHeaderItem(
    text: String,
    modifier: Modifier
) {
    // The full-width outer box lets the inner bubble be centred horizontally.
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        // The caller's modifier and the top padding come before clip and background, so both gaps
        // stay outside the rounded bubble.
        Box(
            modifier = modifier
                .align(Alignment.Center)
                .padding(top = 10.dp)
                .clip(bubbleShape)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainerHighest,
                )
        ) {

            Text(
                text = text,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                letterSpacing = 0.11.sp
            )

        }
    }
}

@Composable
fun DateHeaderItem(
    item: MessageListItem.DateHeaderItem,
    modifier: Modifier
) {
    // Keyed on the date so formatting reruns only when the date changes.
    val formattedData = remember(item.date) { item.date.formatDayAndDate() }
    MessagesDateHeaderItem(text = formattedData, modifier = modifier)
}
